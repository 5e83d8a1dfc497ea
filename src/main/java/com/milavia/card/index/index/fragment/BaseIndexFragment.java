/*
 * Base for the home page list fragments. A subclass supplies its views in initChildView; this
 * class then wires pull-to-refresh and load-more, builds a Tangram engine with the index cell
 * types and binds it to the list. Cells post their taps on a bus registered here. The httpPost
 * methods pass requests to the presenter, and the handled result methods find the cell by template
 * id and let it update its status. handledTemplateList and httpRequestComplete reset the paging
 * and refresh state after a request.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.cell.IndexTemplateBusinessItemCell;
import com.milavia.card.index.index.bean.cell.IndexTemplateResItemCell;
import com.milavia.card.index.index.bean.cell.IndexTemplateServiceItemCell;
import com.milavia.card.index.index.bean.cell.IndexTemplateStudyItemCell;
import com.milavia.card.index.index.mvp.presenter.IndexBasePresenter;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.card.index.index.support.IndexBusSupport;
import com.milavia.card.index.index.view.IndexTemplateBusinessItemView;
import com.milavia.card.index.index.view.IndexTemplateDividerView;
import com.milavia.card.index.index.view.IndexTemplateResItemView;
import com.milavia.card.index.index.view.IndexTemplateServiceItemView;
import com.milavia.card.index.index.view.IndexTemplateServiceTitleView;
import com.milavia.card.index.index.view.IndexTemplateStudyItemView;
import com.milavia.mall.common.base.mvp.BaseMvpFragment;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.widget.recyclerview.LoadMoreEvent;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;

/**
 * 首页 页面Fragment的基类
 */
public abstract class BaseIndexFragment<IBV extends IIndexFragmentView, IBP extends IndexBasePresenter<IBV>> extends BaseMvpFragment<IBV, IBP> implements IIndexFragmentView{

    /**
     * Optional: when a subclass leaves it null, no refresh colors or listener are set.
     */
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * Required: initChildView must assign it, or initViews throws.
     */
    protected RecyclerView recyclerView;
    protected TangramEngine    mTangramEngine;
    protected LoadMoreEvent mLoadMoreEvent;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        //初始化子组件
        initChildView(rootView, savedInstanceState);
        // Checked right after initChildView, since the scroll listeners and the engine binding
        // below all need the list.
        if (recyclerView == null) throw new NullPointerException("请先初始化组件！");
        if (mRefreshLayout != null) {
            mRefreshLayout.setColorSchemeResources(R.color.index_theme);
            mRefreshLayout.setOnRefreshListener(this::refresh);
        }
        //滑动到底部时加载更多
        mLoadMoreEvent = new LoadMoreEvent(this::loadMoreData);
        // LoadMoreEvent holds the preload and has-more flags that the result methods below set.
        recyclerView.addOnScrollListener(mLoadMoreEvent);
        //创建Tangram引擎并注册Cell+View
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        // Type strings must match the types in the template JSON. The divider and the service
        // title register only a view, with no cell class of their own.
        builder.registerCell("index_divider", IndexTemplateDividerView.class);
        builder.registerCell("index_res_item", IndexTemplateResItemCell.class, IndexTemplateResItemView.class);
        builder.registerCell("index_service_title", IndexTemplateServiceTitleView.class);
        builder.registerCell("index_service_item", IndexTemplateServiceItemCell.class, IndexTemplateServiceItemView.class);
        builder.registerCell("index_business_item", IndexTemplateBusinessItemCell.class, IndexTemplateBusinessItemView.class);
        builder.registerCell("index_study_item",IndexTemplateStudyItemCell.class,IndexTemplateStudyItemView.class);
        // All cell types are registered before build, as the engine is created from this builder.
        mTangramEngine = builder.build();
        //注册Cell之间使用的总线
        mTangramEngine.register(BusSupport.class, new IndexBusSupport(this));
        //绑定引擎到RecyclerView
        mTangramEngine.bindView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //当用户滑动时，表示view区域有所变化
                mTangramEngine.onScrolled();
            }
        });
    }

    /**
     * 初始化子View
     * @param savedInstanceState
     */
    protected abstract void initChildView(View rootView, Bundle savedInstanceState);

    /**
     * Called on pull-to-refresh; it is empty here, so a subclass that wants refresh must override
     * it.
     */
    public void refresh() {

    }

    /**
     * Called through LoadMoreEvent; it is empty here unless a subclass overrides it.
     */
    public void loadMoreData() {

    }

    /************************  模板列表UI处理  **********************************/
    @Override
    public void handledTemplateList(JSONArray templateArray, PaginationBean paginationBean) {
        if (mLoadMoreEvent != null) {
            // Each page of results re-enables preloading and takes the has-more flag from the
            // pagination, so later load-more calls can see whether a next page exists.
            mLoadMoreEvent.setCanPreLoadMore(true);
            mLoadMoreEvent.setHasMoreData(paginationBean.hasNext());
        }
    }

    @Override
    public void httpRequestComplete() {
        // Ends the refresh spinner and re-enables preloading once a request has finished.
        if (mLoadMoreEvent != null) mLoadMoreEvent.setCanPreLoadMore(true);
        if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
    }

    /************************  业务UI处理  **********************************/
    @Override
    public void httpPostBusinessInterest(String id, boolean isInterest) {
        // Forwards the request unchanged to the presenter.
        getPresenter().httpPostBusinessInterest(id,isInterest);
    }

    @Override
    public void handledInterestResult(String operateId, String templateId, boolean isInterest) {
        // The template id names the cell. A null result or a cell of another type fails the
        // instanceof check and the result is dropped; the cell itself then compares operateId with
        // its item id.
        BaseCell baseCell = mTangramEngine.findCellById(templateId);
        if(baseCell instanceof IndexTemplateBusinessItemCell){
            ((IndexTemplateBusinessItemCell) baseCell).updateInterestStatus(operateId,isInterest);
        }
    }

    @Override
    public void httpPostBusinessCollect(String id, boolean isCollect) {
        getPresenter().httpPostBusinessCollect(id,isCollect);
    }

    @Override
    public void handledCollectResult(String operateId,  String templateId, boolean isCollect) {
        BaseCell baseCell = mTangramEngine.findCellById(templateId);
        if(baseCell instanceof IndexTemplateBusinessItemCell){
            ((IndexTemplateBusinessItemCell) baseCell).updateCollectStatus(operateId,isCollect);
        }
    }

    /************************  资源UI处理  **********************************/
    @Override
    public void httpPostFollow(String id, String templatId, boolean isFollow) {
        getPresenter().httpPostFollow(id,templatId,isFollow);
    }

    @Override
    public void handledFollowResult(String operateId, String templateId, boolean isFollow) {
        BaseCell baseCell = mTangramEngine.findCellById(templateId);
        // Same lookup as above, limited to resource cells; the cell matches resId against its own
        // resource id.
        if(baseCell instanceof IndexTemplateResItemCell)
            ((IndexTemplateResItemCell) baseCell).updateFollowStatus(operateId,isFollow);
    }

    /************************  学习UI处理  **********************************/
    @Override
    public void httpPostStudyInterest(String id, boolean isInterest) {
        getPresenter().httpPostStudyInterest(id,isInterest);
    }

    @Override
    public void handledStudyInterestResult(String id, String templateId, boolean isInterest) {
        // Study results go to study cells only, and interest and apply each update their own flag.
        BaseCell baseCell = mTangramEngine.findCellById(templateId);
        if(baseCell instanceof IndexTemplateStudyItemCell)
            ((IndexTemplateStudyItemCell) baseCell).updateInterestStatus(id,isInterest);
    }

    @Override
    public void httpPostStudyApply(String operateId, boolean isApply) {
        getPresenter().httpPostStudyApply(operateId,isApply);
    }

    @Override
    public void handledStudyApplyResult(String id, String templateId, boolean isApply) {
        BaseCell baseCell = mTangramEngine.findCellById(templateId);
        if(baseCell instanceof IndexTemplateStudyItemCell)
            ((IndexTemplateStudyItemCell) baseCell).updateSignStatus(id,isApply);
    }

}
