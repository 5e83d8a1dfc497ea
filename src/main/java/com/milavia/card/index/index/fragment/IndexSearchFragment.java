/*
 * Shows search results for one search type as a paged Tangram list, with a text view shown when a
 * search finds nothing. The type arrives through the fragment arguments set in newInstance and is
 * passed to the presenter in onCreate. A search goes through httpSearchByKeyWorld: the keyword is
 * stored on the presenter, then the first page is requested. Results return through
 * handledTemplateList, which replaces or appends rows and toggles the no-data text.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.milavia.card.index.R;
import com.milavia.card.index.index.mvp.presenter.IndexSearchPresenter;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.card.index.search.mvp.ISearchContract;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.widget.MyTextView;

import org.json.JSONArray;

public class IndexSearchFragment extends BaseIndexFragment<IIndexFragmentView , IndexSearchPresenter> {

    public static IndexSearchFragment newInstance(String type){
        Bundle bundle = new Bundle();
        // The "type" key must match the one onCreate reads back, or the presenter never receives a
        // search type.
        bundle.putString("type" ,type);
        IndexSearchFragment myBrowseFragment = new IndexSearchFragment();
        myBrowseFragment.setArguments(bundle);
        return myBrowseFragment;
    }

    @Override
    protected IndexSearchPresenter createPresenter() {
        return new IndexSearchPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_search_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, such as when the constructor is used directly, setSearchType is never
        // called.
        if (getArguments() == null)return;
        String type = getArguments().getString("type");
        getPresenter().setSearchType(type);

    }

    private MyTextView myTextView;

    @Override
    protected void initChildView(View rootView, Bundle savedInstanceState) {
        // Binds the inherited refresh layout and list so the base class can drive refresh and
        // paging for this screen.
        mRefreshLayout = rootView.findViewById(R.id.index_fragment_search_refresh);
        recyclerView = rootView.findViewById(R.id.index_fragment_search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        myTextView = view.findViewById(R.id.index_fragment_search_no_date);
        // The empty message starts hidden and appears only after a first page comes back empty.
        myTextView.setVisibility(View.GONE);
    }

    private ISearchContract searchContract;
    /**
     * Stores the parent contract; nothing else in this class reads it.
     */
    public void bindParent(ISearchContract searchContract){
        this.searchContract = searchContract;
    }

    public void httpSearchByKeyWorld(String keyWorld){
        // The keyword must be set before the request, and true restarts from the first page, so a
        // new search replaces old results.
        getPresenter().setKeyWord(keyWorld);
        getPresenter().httpRequestData(true);
    }

    @Override
    public void refresh() {
        getPresenter().httpRequestData(true);
    }

    @Override
    public void loadMoreData() {
        // Asks for the next page only while the base class's load-more state reports more data.
        if (!mLoadMoreEvent.isHasMoreData())return;
        getPresenter().httpRequestData(false);
    }

    @Override
    public void handledTemplateList(JSONArray data, PaginationBean paginationBean) {
        super.handledTemplateList(data, paginationBean);
        if (paginationBean.isFirstPage()){
            mTangramEngine.setData(data);
            // An empty first page, for example a JSONArray of length 0, shows the message; any
            // rows hide it again.
            if (data == null || data.length() == 0){
                myTextView.setVisibility(View.VISIBLE);
            }else {
                myTextView.setVisibility(View.GONE);
            }
        } else {
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
            // Any appended page follows a first page that had rows, so the empty message is
            // hidden.
            myTextView.setVisibility(View.GONE);
        }
    }

}
