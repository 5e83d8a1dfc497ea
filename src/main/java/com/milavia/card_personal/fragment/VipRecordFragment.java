/*
 * Shows a paged list of VIP earning records for one open type, with a summary header and a post
 * button that only admins see. The fragment reads its type and admin flag from its arguments and
 * binds the type into VipRecordPresenter. Pull-to-refresh and scroll-to-load-more both go through
 * the presenter's httpRequestData. The presenter answers through handledRecordData with its
 * accumulated list, and through httpRequestComplete when a request ends. Loading is lazy: type "2"
 * loads once the activity is created, types "3" and "4" load the first time the pager selects
 * them, and mLoadData limits each fragment to one initial load.
 */
package com.milavia.card_personal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.milavia.card_personal.R;
import com.milavia.card_personal.adapter.VipRecordAdapter;
import com.milavia.card_personal.bean.agent.VipRecordBean;
import com.milavia.card_personal.bean.agent.VipRecordTopBean;
import com.milavia.card_personal.mvp.presenter.VipRecordPresenter;
import com.milavia.card_personal.mvp.view.IVipRecordView;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.widget.recyclerview.LoadMoreEvent;

import java.util.List;

public class VipRecordFragment extends BaseMvpFragment<IVipRecordView, VipRecordPresenter> implements IVipRecordView {
    /**
     * onCreate replaces this default with the "type" argument, which leaves it null if that
     * argument is absent.
     */
    private String vipType = "3";
    private boolean isAdmin = false;
    /**
     * Set as soon as the first request is issued, so later lifecycle or pager callbacks do not
     * reload the first page.
     */
    private boolean mLoadData = false;

    /**
     * The type and admin flag travel as arguments. onCreate reads them unconditionally, so the
     * fragment must be created here rather than with the bare constructor.
     */
    public static VipRecordFragment newInstance(String type, boolean isAdmin) {
        VipRecordFragment fragment = new VipRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("is_admin", isAdmin);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipType = getArguments().getString("type");
        isAdmin = getArguments().getBoolean("is_admin", false);
        // Puts openType into the presenter's shared query parameters, which every later page
        // request reuses.
        getPresenter().bindType(vipType);
    }

    @Override
    protected VipRecordPresenter createPresenter() {
        return new VipRecordPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_vip_record_fragment_fragment_layout;
    }

    private MyImageView topIconView;
    private TextView topTitleView, totalValueView, totalCompleteView, totalLeftView, endDateView;
    private MyTextView totalMoneyView, totalCaseView;
    private VipRecordTopBean vipRecordTopBean;

    /**
     * For non-admins the summary header and post button are hidden and the click listener is
     * cleared. The header views are still looked up in both cases, because bindData writes into
     * them.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        View root = rootView.findViewById(R.id.vip_record_fragment_top_root);
        TextView postCaseBtn = rootView.findViewById(R.id.vip_record_fragment_button_post);
        if (isAdmin) {
            rootView.findViewById(R.id.vip_record_fragment_top_root).setVisibility(View.VISIBLE);
            postCaseBtn.setVisibility(View.VISIBLE);
            postCaseBtn.setOnClickListener(v -> onClickPostCase());
        } else {
            rootView.findViewById(R.id.vip_record_fragment_top_root).setVisibility(View.GONE);
            postCaseBtn.setVisibility(View.GONE);
            postCaseBtn.setOnClickListener(null);
        }
        topIconView = rootView.findViewById(R.id.vip_record_fragment_top_icon);
        topTitleView = rootView.findViewById(R.id.vip_record_fragment_top_title);
        totalValueView = rootView.findViewById(R.id.vip_record_fragment_top_value_total);
        totalCompleteView = rootView.findViewById(R.id.vip_record_fragment_top_value_complete);
        totalLeftView = rootView.findViewById(R.id.vip_record_fragment_top_value_left);
        endDateView = rootView.findViewById(R.id.vip_record_fragment_top_end_date);
        totalMoneyView = rootView.findViewById(R.id.vip_record_fragment_top_total_money);
        totalCaseView = rootView.findViewById(R.id.vip_record_fragment_top_case_money);

        mRefreshLayout = rootView.findViewById(R.id.vip_record_fragment_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.personal_color_theme);
        // A pull restarts from page one. Scrolling near the end reaches loadMoreData through
        // LoadMoreEvent.
        mRefreshLayout.setOnRefreshListener(this::refresh);
        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);
        recyclerView = rootView.findViewById(R.id.vip_record_fragment_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(mLoadMoreEvent);
    }

    /**
     * Fills the admin summary header from a JSON string supplied by the caller. It writes into
     * views found in initViews, so it must not run before initViews. The type picks a field
     * family: "2" card, "3" normal, "4" senior; any other type sets only the end date. Each amount
     * gets a ¥ prefix, so an income of 12.50 becomes "¥12.50" before it is passed to
     * setTextAssSize with "¥" and 16.
     */
    public void bindData(String jsonString) {
        if (!isAdmin) {
            return;
        }
        vipRecordTopBean = JSON.parseObject(jsonString, VipRecordTopBean.class);
        // A null parse result leaves the header with its previous values.
        if (vipRecordTopBean == null) {
            return;
        }
        // Re-binds the type so that the presenter's openType matches this fragment before later
        // requests.
        getPresenter().bindType(vipType);
        endDateView.setText(String.format("截止时间：%s", vipRecordTopBean.getEndTime()));
        if ("2".equals(vipType)) {
            totalValueView.setText(vipRecordTopBean.getCardTotalTask());
            totalCompleteView.setText(vipRecordTopBean.getCardCompleteNum());
            totalLeftView.setText(vipRecordTopBean.getCardSurplusNum());
            {
                String text = String.format("¥%s", vipRecordTopBean.getCardIncomePriceY());
                totalMoneyView.setTextAssSize(text, "¥", 16);
            }
            {
                String text = String.format("¥%s", vipRecordTopBean.getCardIncomePriceWithdrawalY());
                totalCaseView.setTextAssSize(text, "¥", 16);
            }
        } else if ("3".equals(vipType)) {
            totalValueView.setText(vipRecordTopBean.getNormalTotalTask());
            totalCompleteView.setText(vipRecordTopBean.getNormalCompleteNum());
            totalLeftView.setText(vipRecordTopBean.getNormalSurplusNum());
            {
                String text = String.format("¥%s", vipRecordTopBean.getNormalIncomePriceY());
                totalMoneyView.setTextAssSize(text, "¥", 16);
            }
            {
                String text = String.format("¥%s", vipRecordTopBean.getNormalIncomePriceWithdrawalY());
                totalCaseView.setTextAssSize(text, "¥", 16);
            }
        } else if ("4".equals(vipType)) {
            totalValueView.setText(vipRecordTopBean.getSeniorTotalTask());
            totalCompleteView.setText(vipRecordTopBean.getSeniorCompleteNum());
            totalLeftView.setText(vipRecordTopBean.getSeniorSurplusNum());
            {
                String text = String.format("¥%s", vipRecordTopBean.getSeniorIncomePriceY());
                totalMoneyView.setTextAssSize(text, "¥", 16);
            }
            {
                String text = String.format("¥%s", vipRecordTopBean.getSeniorIncomePriceWithdrawalY());
                totalCaseView.setTextAssSize(text, "¥", 16);
            }
        }
    }

    /**
     * Only reachable for admins, since initViews attaches this listener only in that case.
     */
    public void onClickPostCase() {
        MyRouter.goGetMoney(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Type "2" loads as soon as the activity exists instead of waiting for pager selection.
        if ("2".equals(vipType) && !mLoadData) {
            mLoadData = true;
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
        // The position is not checked, so any selection callback triggers the first load for types
        // "3" and "4", at most once.
        if (!("3".equals(vipType) || "4".equals(vipType))) {
            return;
        }
        if (mLoadData) {
            return;
        }
        mLoadData = true;
        getPresenter().httpRequestData(true);
    }

    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreEvent mLoadMoreEvent;
    private RecyclerView recyclerView;
    private VipRecordAdapter vipRecordAdapter;

    /**
     * Always asks for page one. The presenter clears its accumulated list when the response
     * reports a first page.
     */
    public void refresh() {
        getPresenter().httpRequestData(true);
    }

    public void loadMoreData() {
        // hasMoreData is the last response's hasNext, so scrolling past the final page issues no
        // request.
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData(false);
        }
    }

    /**
     * The presenter sends its whole accumulated list every time. A first-page response builds a
     * fresh adapter. Later pages hand the list to the existing adapter and redraw everything. A
     * later page that arrives before any adapter exists is not shown.
     */
    @Override
    public void handledRecordData(List<VipRecordBean> data, PaginationBean bean) {
        mLoadMoreEvent.setHasMoreData(bean.hasNext());
        if (bean.isFirstPage()) {
            vipRecordAdapter = new VipRecordAdapter(data);
            recyclerView.setAdapter(vipRecordAdapter);
        } else {
            if (vipRecordAdapter != null) {
                vipRecordAdapter.setData(data);
                vipRecordAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs when each request finishes. It re-enables pre-loading in LoadMoreEvent and stops the
     * refresh spinner, so the next scroll can trigger a load again.
     */
    @Override
    public void httpRequestComplete() {
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }
}
