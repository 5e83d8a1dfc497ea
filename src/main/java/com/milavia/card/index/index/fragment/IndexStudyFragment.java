/*
 * Shows a paged Tangram list of study content with no extra header or empty-state view. The first
 * page loads lazily the first time this pager page is selected and the presenter exists, and is
 * reloaded on each resume while the page is shown to the user. Responses come back through
 * handledTemplateList, which replaces the list on the first page and appends on later ones.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.milavia.card.index.R;
import com.milavia.card.index.index.mvp.presenter.IndexStudyPresenter;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

public class IndexStudyFragment extends BaseIndexFragment<IIndexFragmentView , IndexStudyPresenter> {

    /**
     * False until the first lazy load; it gates that load and the resume reload.
     */
    private boolean isLoadData = false;

    public static IndexStudyFragment newInstance() {
        return new IndexStudyFragment();
    }

    @Override
    protected IndexStudyPresenter createPresenter() {
        return new IndexStudyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_study_layout;
    }

    @Override
    protected void initChildView(View rootView, Bundle savedInstanceState) {
        mRefreshLayout = rootView.findViewById(R.id.index_study_refresh);
        recyclerView = rootView.findViewById(R.id.index_study_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);

        if (!isLoadData && mIsCreatedPresenter){
            // Set before the request so later selections of the page do not reload it.
            isLoadData = true;
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on resume only after the first load and while the page is visible
        // to the user.
        if (isLoadData && mViewCreated && mIsShowToUser){
            getPresenter().httpRequestData(true);
        }
    }

    @Override
    public void refresh() {
        getPresenter().httpRequestData(true);
    }

    @Override
    public void loadMoreData() {
        // Requests the next page only while the base class's load-more state reports more data.
        if (!mLoadMoreEvent.isHasMoreData()) return;
        getPresenter().httpRequestData(false);
    }

    @Override
    public void handledTemplateList(JSONArray data, PaginationBean paginationBean) {
        super.handledTemplateList(data, paginationBean);
        if (paginationBean.isFirstPage()){
            mTangramEngine.setData(data);
            if (data == null || data.length() == 0){

            }else {

            }
        } else {
            // Later pages are parsed and appended after the existing cards instead of replacing
            // them.
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
        }
    }
}
