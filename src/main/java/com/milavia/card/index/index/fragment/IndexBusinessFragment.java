/*
 * Business tab of the home page. It finds its tab bar, empty-state text, refresh layout and list,
 * loads the first page only when its pager page is first selected, and reloads on resume after
 * that. Results from the presenter either replace the list, for the first page, or are parsed into
 * cards and appended. The empty-state text shows only for an empty first page.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavia.card.index.R;
import com.milavia.card.index.index.mvp.presenter.IndexBusinessPresenter;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.google.android.material.tabs.TabLayout;
import com.tmall.wireless.tangram.dataparser.concrete.Card;

import org.json.JSONArray;

import java.util.List;

/**
 * 首页 - 业务页面
 */
public class IndexBusinessFragment extends BaseIndexFragment<IIndexFragmentView, IndexBusinessPresenter>{

    /**
     * False until the first selection triggers a load; after that, onResume is allowed to reload.
     */
    private boolean isLoadData = false;
    private TextView noDataView;

    public static IndexBusinessFragment newInstance(){
        return new IndexBusinessFragment();
    }

    @Override
    protected IndexBusinessPresenter createPresenter() {
        return new IndexBusinessPresenter(this);
    }

    /**
     * 获取页面资源
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_business_layout;
    }

    @Override
    protected void initChildView(View rootView,Bundle savedInstanceState){
        TabLayout tabLayout = rootView.findViewById(R.id.index_business_table);
        // Tab changes go to the presenter's listener, so the presenter must already exist when the
        // views are set up.
        tabLayout.addOnTabSelectedListener(getPresenter().selectedListener);
        noDataView = rootView.findViewById(R.id.index_business_no_data);
        mRefreshLayout = rootView.findViewById(R.id.index_business_refresh);
        recyclerView = rootView.findViewById(R.id.index_business_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
        // Loads once, and only when the presenter exists, so selecting the page again does not
        // send another request.
        if(!isLoadData && mIsCreatedPresenter){
            isLoadData = true;
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isLoadData && mViewCreated && mIsShowToUser){
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void refresh() {
        getPresenter().httpRequestData(true);
    }

    @Override
    public void loadMoreData() {
        // No request is made once the last result said there is no next page.
        if(mLoadMoreEvent.isHasMoreData())
            getPresenter().httpRequestData(false);
    }

    @Override
    public void handledTemplateList(JSONArray templateArray, PaginationBean paginationBean) {
        super.handledTemplateList(templateArray, paginationBean);
        // The first page replaces all cards, while later pages are parsed into cards and appended
        // after the current ones.
        if(paginationBean.isFirstPage()){
            mTangramEngine.setData(templateArray);
            if(templateArray == null || templateArray.length() == 0){
                noDataView.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE hides the text but keeps its space in the layout.
                noDataView.setVisibility(View.INVISIBLE);
            }
        }else {
            noDataView.setVisibility(View.INVISIBLE);
            List<Card> cells = mTangramEngine.parseData(templateArray);
            mTangramEngine.appendBatchWith(cells);
        }
    }
}
