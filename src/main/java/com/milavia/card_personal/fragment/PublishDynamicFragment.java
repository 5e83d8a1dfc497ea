/*
 * Shows the user's published dynamics in a paged Tangram list, filtered by review-status tags,
 * with like and delete actions. The setup matches the business list: status tags in onCreate, then
 * refresh, load-more, the tag bar and a Tangram engine in initViews. Unlike the business list, it
 * registers the divider under "divider" and talks to DynamicPresenter. Its first load waits until
 * the page is first selected in a ViewPager. Cells reach it through a MyPublishBusSupport bound
 * both as dynamic view and publish view. The presenter answers through handledTemplateList,
 * handledLikeResult and handledDeleteDynamic.
 */
package com.milavia.card_personal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.card.mvp.presenter.DynamicPresenter;
import com.milavia.card.card.mvp.view.IDynamicView;
import com.milavia.card_personal.R;
import com.milavia.card_personal.cell.PersonalMainTemplatePublishDynamicCell;
import com.milavia.card_personal.mvp.view.IPersonalPublishView;
import com.milavia.card_personal.support.MyPublishBusSupport;
import com.milavia.card_personal.view.PersonalTemplateDividerView;
import com.milavia.card_personal.view.PersonalTemplatePublishDynamicView;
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
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The fragment acts both as the presenter's IDynamicView and as the bus's IPersonalPublishView, so
 * one object receives both request results and cell events.
 */
public class PublishDynamicFragment extends BaseMvpFragment<IDynamicView, DynamicPresenter> implements IPersonalPublishView, IDynamicView {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mTagListView;
    private PageStatusView pageStatusView;
    private FilterTagAdapter filterTagAdapter;
    private LoadMoreEvent mLoadMoreEvent;
    private TangramEngine mTangramEngine;
    private final List<FilterTagAdapter.TagBean> mTagBeans = new ArrayList<>();
    private String mCurrentStatus = "1";
    /**
     * Counts ViewPager selections, so only the first selection starts a load.
     */
    private int onViewPagerSelectedCount = 0;

    public static PublishDynamicFragment newInstance() {
        return new PublishDynamicFragment();
    }

    @Override
    protected DynamicPresenter createPresenter() {
        return new DynamicPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_publish_dynamic_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position 0, status "2", is preselected, so the first load requests that status.
        mTagBeans.add(new FilterTagAdapter.TagBean("已通过", "2"));
        mTagBeans.add(new FilterTagAdapter.TagBean("审核中", "1"));
        mTagBeans.add(new FilterTagAdapter.TagBean("未通过", "3"));
        mTagBeans.get(0).setCheck(true);
        mCurrentStatus = mTagBeans.get(0).getStatus();
    }

    @Override
    protected void initViews(View view, Bundle bundleState) {
        pageStatusView = view.findViewById(R.id.personal_publish_dynamic_status_view);
        pageStatusView.setPageStatus(PageStatusView.PAGE_STATUS_DEFAULT);

        mRefreshLayout = view.findViewById(R.id.personal_publish_dynamic_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.personal_color_theme);
        mRefreshLayout.setOnRefreshListener(this::refresh);

        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);
        mTagListView = view.findViewById(R.id.personal_publish_dynamic_tag_list);
        mTagListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        RecyclerView mRecyclerView = view.findViewById(R.id.personal_publish_dynamic_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(mLoadMoreEvent);

        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        builder.registerCell("divider", PersonalTemplateDividerView.class);
        // The cell type name "personal_publish_dynamic" must match the type of items in the server
        // JSON for them to render with these classes.
        builder.registerCell("personal_publish_dynamic", PersonalMainTemplatePublishDynamicCell.class, PersonalTemplatePublishDynamicView.class);
        mTangramEngine = builder.build();

        MyPublishBusSupport mBusSupport = new MyPublishBusSupport();
        // Both bindings point at this fragment, so like events and delete events from cells both
        // come back here.
        mBusSupport.bindDynamicView(this);
        mBusSupport.bindPublishView(this);
        mTangramEngine.register(BusSupport.class, mBusSupport);

        mTangramEngine.bindView(mRecyclerView);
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
        // No refresh happens here. If the page is never selected, nothing loads unless the user
        // pulls to refresh or taps a tag.
        mTagListView.setAdapter(filterTagAdapter);
    }

    @Override
    public void onViewPagerSelected(int position) {
        // Later selections do not reload. Fresh data then comes only from a pull, a tag click or
        // loading more.
        super.onViewPagerSelected(position);
        // load data only the first time this page is selected
        onViewPagerSelectedCount++;
        if (onViewPagerSelectedCount == 1) {
            refresh();
        }
    }

    public void refresh() {
        getPresenter().httpRequestPublishDynamic(true, mCurrentStatus);
    }

    /**
     * Requests the next page only while the last response reported one.
     */
    public void loadMoreData() {
        if (mLoadMoreEvent.isHasMoreData()) {
            getPresenter().httpRequestPublishDynamic(false, mCurrentStatus);
        }
    }

    /**
     * The first page replaces the cards and later pages are appended. After that,
     * JSONHelper.displayStatus chooses between the placeholder and the normal view.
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
     * Called after each request to stop the spinner and allow the list to preload again.
     */
    @Override
    public void httpRequestComplete() {
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The presenter receives only the dynamic id and the cell id, and it answers through
     * handledLikeResult.
     */
    @Override
    public void httpPostLikeDynamic(String dynamicId, String cellId, boolean like) {
        getPresenter().httpPostLikeDynamic(dynamicId, cellId);
    }

    @Override
    public void handledLikeResult(String likeNumber, String cellId) {
        // Only a dynamic cell can show the new like count. A missing cell, or one of another type
        // such as a divider, leaves the list unchanged.
        BaseCell baseCell = mTangramEngine.findCellById(cellId);
        if (baseCell instanceof PersonalMainTemplatePublishDynamicCell) {
            ((PersonalMainTemplatePublishDynamicCell) baseCell).handledLikeResult(likeNumber);
        }
    }

    @Override
    public void preDeleteDynamic(String dynamicId, String cellId) {
        // The presenter takes the cell id first and the dynamic id second, the reverse of this
        // method's parameters.
        getPresenter().httpDeleteDynamic(cellId, dynamicId);
    }

    @Override
    public void handledDeleteDynamic(String cellId, String dynamicId) {
        // The cell id is looked up as a card id, and the matching card is removed.
        Card card = mTangramEngine.getCardById(cellId);
        removeCard(card);
    }

    /**
     * Left empty because this list holds no business entries.
     */
    @Override
    public void handledDeleteBusiness(String dynamicId, String cellId) {

    }

    @Override
    public void preDeleteBusiness(String dynamicId, String cellId) {

    }

    /**
     * Does nothing if the engine is not built yet or no card matched.
     */
    public void removeCard(Card card) {
        if (mTangramEngine != null && card != null) {
            mTangramEngine.removeData(card);
        }
    }

}
