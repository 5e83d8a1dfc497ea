/*
 * Shows services as a top tab row, a horizontal tag row and a paged vertical Tangram list. The tab
 * data is requested once the activity exists; the presenter answers with handleSerVicedMenus to
 * build the tabs, handleSerViceTags to build the tag adapter and notifyDataChangedTags to swap tag
 * data. The service list itself loads lazily the first time this pager page is selected, and after
 * that on every onResume. A tab or tag click first passes its index to the presenter, then reloads
 * the first page, so the list always matches the current selection.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.index.R;
import com.milavia.card.index.index.adapter.ServiceTagAdapter;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;
import com.milavia.card.index.index.mvp.presenter.IndexServicePresenter;
import com.milavia.card.index.index.mvp.view.IIndexServiceView;
import com.milavia.mall.common.network.bean.PaginationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndexServiceFragment extends BaseIndexFragment<IIndexServiceView , IndexServicePresenter> implements IIndexServiceView {

    private GeneralTabLayout generalTabLayout;
    /**
     * False until the page is first selected with a presenter; it gates both the lazy first load
     * and the refresh in onResume.
     */
    private boolean mLoadData = false;
    /**
     * Reused across menu updates, so it is cleared each time and never keeps tabs from an earlier
     * response.
     */
    private final List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    private RecyclerView mTagListView;
    private TextView noDataView;

    public static IndexServiceFragment newInstance() {
        return new IndexServiceFragment();
    }

    @Override
    protected IndexServicePresenter createPresenter() {
        return new IndexServicePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_service_layout;
    }

    @Override
    protected void initChildView(View rootView, Bundle savedInstanceState) {
        generalTabLayout = rootView.findViewById(R.id.index_service_table);
        noDataView = rootView.findViewById(R.id.index_service_no_data);
        mRefreshLayout = rootView.findViewById(R.id.index_service_refresh);
        mTagListView = rootView.findViewById(R.id.index_service_tag_list);
        // The tag row scrolls horizontally, while the service list below it is vertical.
        mTagListView.setLayoutManager(new LinearLayoutManager(getContext() , LinearLayoutManager.HORIZONTAL , false));
        recyclerView = rootView.findViewById(R.id.index_service_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the tab data loads here; the service list waits for onViewPagerSelected.
        getPresenter().httpRequestTabData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only after the lazy first load has happened, so a page that was
        // never selected does not fetch.
        if (mLoadData && mViewCreated){
            refresh();
        }
    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
        // The flag is set before the request, so selecting the page again later does not reload
        // it; the presenter check avoids calling it before it exists.
        if (!mLoadData && mIsCreatedPresenter){
            mLoadData = true;
            getPresenter().httpRequestServiceData(true);
        }
    }


    @Override
    public void handleSerVicedMenus(List<IndexServiceTabBean> items) {
        mTabItemBeans.clear();
        // On null or empty input the list ends up empty, but the tab layout is not updated and
        // keeps showing its previous tabs.
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            IndexServiceTabBean bean = items.get(i);
            // Each tab is labelled with its bean's type string, in the order the presenter
            // delivered them.
            ItemTextBean itemTextBean = new ItemTextBean(bean.getType());
            mTabItemBeans.add(itemTextBean);
        }
        generalTabLayout.setData(mTabItemBeans);
        generalTabLayout.setTabItemOnClickListener(position -> {
            // The selection is recorded before the request, so the first-page reload uses the tab
            // just clicked.
            getPresenter().clickType1Item(position);
            getPresenter().httpRequestServiceData(true);
        });
    }

    private ServiceTagAdapter serviceTagAdapter;
    @Override
    public void handleSerViceTags(List<IndexServiceTabBean> records) {
        // Each delivery builds a new adapter, replacing any earlier one together with its click
        // listener.
        serviceTagAdapter = new ServiceTagAdapter(getContext() , records);
        serviceTagAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with tabs, the tag index is stored first, then the list restarts from page
                // one.
                getPresenter().clickType2Item(position);
                getPresenter().httpRequestServiceData(true);

            }
        });
        mTagListView.setAdapter(serviceTagAdapter);
    }

    @Override
    public void notifyDataChangedTags(List<IndexServiceTabBean> records) {
        // Does nothing if handleSerViceTags has not yet created an adapter.
        if (serviceTagAdapter != null){
            serviceTagAdapter.setData(records);
            serviceTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        getPresenter().httpRequestServiceData(true);
    }

    @Override
    public void loadMoreData() {
        if (!mLoadMoreEvent.isHasMoreData()) return;
        getPresenter().httpRequestServiceData(false);
    }

    @Override
    public void handledTemplateList(JSONArray data, PaginationBean paginationBean) {
        super.handledTemplateList(data, paginationBean);
        if (paginationBean.isFirstPage()){
            // INVISIBLE rather than GONE keeps the empty message's space in the layout when
            // hidden.
            if (data == null || data.length() == 0){
                noDataView.setVisibility(View.VISIBLE);
            }else {
                noDataView.setVisibility(View.INVISIBLE);
            }
            mTangramEngine.setData(data);
        } else {
            // Appended pages follow a non-empty first page, so the message is hidden.
            noDataView.setVisibility(View.INVISIBLE);
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
        }
    }
}
