/*
 * Shows the user's published business entries in a paged Tangram list, filtered by a review-status
 * tag. onCreate builds the three status tags. initViews wires pull-to-refresh, a load-more scroll
 * listener, the horizontal tag bar and a Tangram engine on the vertical list. onActivityCreated
 * attaches the tag adapter and starts the first load. Requests go through
 * PublishBusinessPresenter, which calls back handledTemplateList, httpRequestComplete and
 * handledDeleteBusiness. Cells reach this fragment through a MyPublishBusSupport bound to it.
 * mCurrentStatus is the state shared by every request.
 */
package com.milavia.card_personal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card_personal.R;
import com.milavia.card_personal.cell.PersonalMainTemplatePublishBusinessCell;
import com.milavia.card_personal.mvp.presenter.PublishBusinessPresenter;
import com.milavia.card_personal.mvp.view.IPersonalPublishView;
import com.milavia.card_personal.support.MyPublishBusSupport;
import com.milavia.card_personal.view.PersonalTemplateDividerView;
import com.milavia.card_personal.view.PersonalTemplatePublishBusinessView;
import com.milavia.mall.common.android.adapter.FilterTagAdapter;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.json.JSONHelper;
import com.milavia.mall.common.widget.status.PageStatusView;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.eventbus.BusSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PublishBusinessFragment extends BaseMvpFragment<IPersonalPublishView, PublishBusinessPresenter> implements IPersonalPublishView {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mTagListView;
    private PageStatusView pageStatusView;
    private FilterTagAdapter filterTagAdapter;
    private LoadMoreEvent mLoadMoreEvent;
    private TangramEngine mTangramEngine;
    private final List<FilterTagAdapter.TagBean> mTagBeans = new ArrayList<>();
    /**
     * The "1" here never reaches a request, because onCreate replaces it with the first tag's
     * status "2" before any load.
     */
    private String mCurrentStatus = "1";

    public static PublishBusinessFragment newInstance() {
        return new PublishBusinessFragment();
    }

    @Override
    protected PublishBusinessPresenter createPresenter() {
        return new PublishBusinessPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_publish_business_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag order fixes the positions used by the click listener: position 0 is "2"
        // (approved), position 1 is "1" (under review) and position 2 is "3" (rejected). Index 0
        // is the preselected tag, so the first load asks for status "2".
        mTagBeans.add(new FilterTagAdapter.TagBean("已通过", "2"));
        mTagBeans.add(new FilterTagAdapter.TagBean("审核中", "1"));
        mTagBeans.add(new FilterTagAdapter.TagBean("未通过", "3"));
        mTagBeans.get(0).setCheck(true);
        mCurrentStatus = mTagBeans.get(0).getStatus();
    }

    @Override
    protected void initViews(View view, Bundle bundleState) {
        pageStatusView = view.findViewById(R.id.personal_publish_business_status_view);
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);

        mRefreshLayout = view.findViewById(R.id.personal_publish_business_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.personal_color_theme);
        // A pull always reloads from the first page with whatever status is selected at that
        // moment.
        mRefreshLayout.setOnRefreshListener(this::refresh);

        // This listener is added to the list's scroll listeners below and calls loadMoreData.
        // handledTemplateList and httpRequestComplete keep its flags up to date.
        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);
        mTagListView = view.findViewById(R.id.personal_publish_business_tag_list);
        mTagListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView mRecyclerView = view.findViewById(R.id.personal_publish_business_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mLoadMoreEvent);

        // Each registered type name is the key Tangram uses to pick a cell for an item in the JSON
        // passed to setData. Data using another divider type name would not map to these views.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        builder.registerCell("personal_divider", PersonalTemplateDividerView.class);
        builder.registerCell("personal_publish_business", PersonalMainTemplatePublishBusinessCell.class, PersonalTemplatePublishBusinessView.class);
        mTangramEngine = builder.build();

        // Binding this fragment as the publish view lets cell events posted on the engine's bus
        // reach the IPersonalPublishView methods here, such as preDeleteBusiness.
        MyPublishBusSupport mBusSupport = new MyPublishBusSupport();
        mBusSupport.bindPublishView(this);
        mTangramEngine.register(BusSupport.class, mBusSupport);

        mTangramEngine.bindView(mRecyclerView);
        // Forwards every scroll to the engine so Tangram can react to the list's new position.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTangramEngine.onScrolled();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tag adapter is built here because mTagListView only exists after initViews. Clicking
        // a tag checks it and unchecks the others, stores its status and reloads from page one.
        // For example, a click at position 2 sets mCurrentStatus to "3".
        filterTagAdapter = new FilterTagAdapter(getContext(), mTagBeans);
        filterTagAdapter.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < mTagBeans.size(); i++) {
                mTagBeans.get(i).setCheck(position == i);
                if (position == i) {
                    mCurrentStatus = mTagBeans.get(position).getStatus();
                }
            }
            filterTagAdapter.notifyDataSetChanged();
            refresh();
        });
        mTagListView.setAdapter(filterTagAdapter);
        // This fragment loads as soon as its activity is created, with status "2".
        refresh();
    }

    public void refresh() {
        getPresenter().httpRequestData(true, mCurrentStatus);
    }

    /**
     * No request is made once the last page reported no next page, so scrolling past the end does
     * nothing.
     */
    public void loadMoreData() {
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestData(false, mCurrentStatus);
        }
    }

    /**
     * A first page replaces all cards, and later pages are parsed and appended. For example, page
     * 1 followed by page 2 shows both pages, and a refresh shows page 1 again.
     * JSONHelper.displayStatus then decides between the "nothing published" placeholder and the
     * normal view.
     */
    @Override
    public void handledTemplateList(JSONArray data, PaginationBean bean) {
        mLoadMoreEvent.setCanPreLoadMore(true);
        mLoadMoreEvent.setHasMoreData(bean.hasNext());
        if (bean.isFirstPage()) {
            mTangramEngine.setData(data);
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
        }
        boolean displayStatus = JSONHelper.displayStatus(data, bean);
        if (displayStatus) {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_NO_PUBLISH);
        } else {
            pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);
        }
    }

    /**
     * Runs at the end of every request, so the load-more listener is armed again and the refresh
     * spinner stops even if no data came back.
     */
    @Override
    public void httpRequestComplete() {
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Passes a cell's delete request to the presenter. The presenter reports back through
     * handledDeleteBusiness with the same cell id.
     */
    @Override
    public void preDeleteBusiness(String dynamicId, String cellId) {
        getPresenter().httpDeleteData(dynamicId, cellId);
    }

    @Override
    public void handledDeleteBusiness(String cellId, String dynamicId) {
        // The cell id is used as a card id, so the whole card with that id is removed. If none
        // matches, removeCard receives null and does nothing.
        Card card = mTangramEngine.getCardById(cellId);
        removeCard(card);
    }

    /**
     * Does nothing if the engine is not built yet or the card is null.
     */
    public void removeCard(Card card) {
        if (mTangramEngine != null && card != null) {
            mTangramEngine.removeData(card);
        }
    }

    /**
     * Left empty because this list holds only business entries, so dynamic deletes have nothing to
     * act on here.
     */
    @Override
    public void preDeleteDynamic(String dynamicId, String cellId) {

    }

}
