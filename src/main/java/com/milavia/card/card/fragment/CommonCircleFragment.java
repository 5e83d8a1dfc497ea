/*
 * Shows one tab of a paged feed of dynamics, rendered by a Tangram engine into a RecyclerView.
 * newInstance stores a CommonDynamicParamBean as JSON. onCreate parses it back and gives it to the
 * presenter, which uses it to choose the endpoint and extra parameters. The first load happens in
 * onActivityCreated for immediate tabs, or on the first ViewPager selection for the others.
 * Pull-to-refresh and scroll-driven load-more both call the presenter. The presenter's callbacks
 * either replace or append engine data, and they update or remove single cells by id after like
 * and delete requests.
 */
package com.milavia.card.card.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.milavia.card.card.R;
import com.milavia.card.card.bean.CommonDynamicParamBean;
import com.milavia.card.card.mvp.presenter.DynamicChildPresenter;
import com.milavia.card.card.mvp.view.IDynamicView;
import com.milavia.card.card.support.DynamicSupport;
import com.milavia.card.card.template.cell.TemplateDynamicCell;
import com.milavia.card.card.template.view.TemplateDynamicView;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;

/**
 * 公共动态
 */
public class CommonCircleFragment extends BaseMvpFragment<IDynamicView, DynamicChildPresenter> implements IDynamicView {


    /**
     * Set in onCreate only when arguments exist. onActivityCreated and onViewPagerSelected
     * dereference it, so the fragment must be created through newInstance.
     */
    private CommonDynamicParamBean paramBean;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreEvent mLoadMoreEvent;

    /**
     * Built in initViews. All list content and cell lookups go through this engine, not through a
     * plain adapter.
     */
    private TangramEngine mTangramEngine;

    // ViewPager 选中次数
    private int onViewPagerSelectedCount = 0;


    /**
     * 静态实例化
     */
    public static CommonCircleFragment newInstance(CommonDynamicParamBean param) {
        Bundle args = new Bundle();
        // The bean is stored as a JSON string under "menu", the same key that onCreate reads back.
        args.putString("menu", param.toJSONObject().toJSONString());
        CommonCircleFragment fragment = new CommonCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.card_common_circle_fragment_layout;
    }


    @Override
    protected DynamicChildPresenter createPresenter() {
        return new DynamicChildPresenter(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String typeSting = getArguments().getString("menu");
            paramBean = new CommonDynamicParamBean();
            // The parsed bean goes to the presenter before any request, so the type and extra
            // parameters are in place for the first load.
            paramBean.parse(JSON.parseObject(typeSting));
            // set type
            getPresenter().setType(paramBean);
        }
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        /** init refresh */
        mRefreshLayout = view.findViewById(R.id.card_common_circle_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.card_color_theme);
        // Pulling down always reloads from page one.
        mRefreshLayout.setOnRefreshListener(this::refresh);
        // LoadMoreEvent calls loadMoreData as the list scrolls, once it is added as a scroll
        // listener below.
        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);

        /** init recycle view */
        RecyclerView recyclerView = view.findViewById(R.id.card_common_circle_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(mLoadMoreEvent);

        /** init tangram */
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        // 注册template
        builder.registerCell("dynamic", TemplateDynamicCell.class, TemplateDynamicView.class);
        mTangramEngine = builder.build();
        // Registers a DynamicSupport bound to this fragment as the engine's BusSupport.
        mTangramEngine.register(BusSupport.class, (new DynamicSupport()).bindDynamicView(this));
        mTangramEngine.bindView(recyclerView);
        // A second scroll listener passes each scroll on to the engine through onScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mTangramEngine.onScrolled();
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Immediate tabs load as soon as the activity exists. Other tabs wait for
        // onViewPagerSelected.
        if (paramBean.isImmediately()) {
            // 直接请求数据
            getPresenter().httpRequestData(true);
        }
    }


    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
        // The count rises on every selection, but only the first one loads. On the first selection
        // the count becomes 1 and a request is sent; on later selections it is 2, 3 and so on, and
        // nothing is sent.
        onViewPagerSelectedCount++;
        // 延迟请求单个fragment
        if (!paramBean.isImmediately()) {
            if (onViewPagerSelectedCount == 1)
                // 延迟加载
                getPresenter().httpRequestData(true);
        }

    }


    public void refresh() {
        getPresenter().httpRequestData(true);
    }


    public void loadMoreData() {
        // Requests the next page only if the last response reported one; passing false makes the
        // presenter ask for the page after the current one.
        if (mLoadMoreEvent.isHasMoreData())
            getPresenter().httpRequestData(false);
    }

    //------------------------ View 相关 Function ---------------------//


    @Override
    public void handledTemplateList(JSONArray array, PaginationBean bean) {
        // Re-enables preloading and records from the pagination whether another page exists.
        mLoadMoreEvent.setCanPreLoadMore(true);
        mLoadMoreEvent.setHasMoreData(bean.hasNext());
        // The first page replaces all engine data. Later pages are parsed and appended, so pages 1
        // and then 2 give a set followed by an append.
        if (bean.isFirstPage()) {
            mTangramEngine.setData(array);
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(array));
        }
    }


    @Override
    public void httpRequestComplete() {
        // Stops the refresh spinner and re-enables preloading once the request finishes.
        mLoadMoreEvent.setCanPreLoadMore(true);
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    public void httpPostLikeDynamic(String dynamicId, String cellId, boolean isLike) {
        // Only the dynamic id and cell id go to the presenter. The cell id comes back in
        // handledLikeResult to find the cell to update.
        getPresenter().httpPostLikeDynamic(dynamicId, cellId);
    }


    @Override
    public void handledLikeResult(String result, String cellId) {
        // A missing cell, or a cell of another type, is ignored.
        BaseCell cell = mTangramEngine.findCellById(cellId);
        if (cell instanceof TemplateDynamicCell) {
            TemplateDynamicCell dynamicCell = (TemplateDynamicCell) cell;
            dynamicCell.handledLikeResult(result);
        }
    }


    @Override
    public void handledDeleteDynamic(String cardId, String dynamicId) {
        // The whole Tangram card holding the dynamic is removed. If the id is unknown, removeCard
        // gets null and does nothing.
        Card card = mTangramEngine.getCardById(cardId);
        removeCard(card);
    }


    /**
     * 根据card 删除列表
     *
     * @param card
     */
    public void removeCard(Card card) {
        // Guards against calls made before initViews or with a card that was not found.
        if (mTangramEngine != null && card != null) {
            mTangramEngine.removeData(card);
        }
    }

}
