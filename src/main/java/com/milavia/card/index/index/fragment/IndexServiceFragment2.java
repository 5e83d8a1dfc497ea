/*
 * Shows services as a top tab row over a paged Tangram list, without the tag row. Tab data is
 * requested once the activity exists and the presenter exists; handleSerVicedMenus builds the tabs
 * and a tab click records the index, then reloads the first page. The service list loads lazily on
 * the first selection of this pager page, and later resumes refresh it only while the page is
 * shown to the user. The tag callbacks of the view interface have empty bodies here.
 */
package com.milavia.card.index.index.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.index.R;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean2;
import com.milavia.card.index.index.mvp.presenter.IndexServicePresenter2;
import com.milavia.card.index.index.mvp.view.IIndexServiceView2;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.util.MLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IndexServiceFragment2 extends BaseIndexFragment<IIndexServiceView2 , IndexServicePresenter2> implements IIndexServiceView2 {

    private GeneralTabLayout generalTabLayout;
    /**
     * False until the page is first selected with a presenter; it gates the lazy first load and
     * the resume refresh.
     */
    private boolean mLoadData = false;
    private final List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    private TextView noDataView;

    public static IndexServiceFragment2 newInstance() {
        return new IndexServiceFragment2();
    }

    @Override
    protected IndexServicePresenter2 createPresenter() {
        return new IndexServicePresenter2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fragment_service_layout2;
    }

    @Override
    protected void initChildView(View rootView, Bundle savedInstanceState) {
        generalTabLayout = rootView.findViewById(R.id.index_service_table2);
        noDataView = rootView.findViewById(R.id.index_service_no_data2);
        mRefreshLayout = rootView.findViewById(R.id.index_service_refresh2);
        recyclerView = rootView.findViewById(R.id.index_service_list2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the tab request when the presenter was not created, avoiding a call on a missing
        // presenter.
        if (mIsCreatedPresenter) {
            getPresenter().httpRequestTabData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the first lazy load, a resume refresh also needs mIsShowToUser, so hidden pages
        // stay idle.
        if (mLoadData && mViewCreated && mIsShowToUser){
            refresh();
        }
    }

    @Override
    public void onViewPagerSelected(int position) {
        super.onViewPagerSelected(position);
        if (!mLoadData && mIsCreatedPresenter){
            // Set before the request so later selections do not trigger another first load.
            mLoadData = true;
            getPresenter().httpRequestServiceData(true);
        }
    }


    @Override
    public void handleSerVicedMenus(List<IndexServiceTabBean2> items) {
        mTabItemBeans.clear();
        // Null or empty input clears the list but leaves the tab layout showing its previous tabs.
        if (items == null || items.isEmpty()) return;
        for (int i = 0; i < items.size(); i++) {
            IndexServiceTabBean2 bean = items.get(i);
            ItemTextBean itemTextBean = new ItemTextBean(bean.getType());
            mTabItemBeans.add(itemTextBean);
        }

        generalTabLayout.setData(mTabItemBeans);
        generalTabLayout.setTabItemOnClickListener(position -> {
            // The top menu index is stored first, so the reload that follows fetches that menu's
            // services.
            getPresenter().clickTopMenus(position);
            getPresenter().httpRequestServiceData(true);
        });
    }

    @Override
    public void refresh() {
        MLog.d("index", "服务-获取服务列表数据准备3");
        // True restarts from the first page, which handledTemplateList then uses to replace the
        // list.
        getPresenter().httpRequestServiceData(true);
    }

    @Override
    public void loadMoreData() {
        // Requests the next page only while the base class's load-more state reports more data.
        if (!mLoadMoreEvent.isHasMoreData()) return;
        getPresenter().httpRequestServiceData(false);
    }

    @Override
    public void handledTemplateList(JSONArray data, PaginationBean paginationBean) {
        super.handledTemplateList(data, paginationBean);
        if (paginationBean.isFirstPage()){
            // An empty first page shows the no-data view; INVISIBLE keeps its space when hidden.
            if (data == null || data.length() == 0){
                noDataView.setVisibility(View.VISIBLE);
            }else {
                noDataView.setVisibility(View.INVISIBLE);
            }
            mTangramEngine.setData(data);
        } else {
            noDataView.setVisibility(View.INVISIBLE);
            // Appended pages are parsed and added after the existing cards, with the no-data view
            // hidden.
            mTangramEngine.appendBatchWith(mTangramEngine.parseData(data));
        }
    }

    @Override
    public void handleSerViceTags(List<IndexServiceTabBean> records) {

    }

    @Override
    public void notifyDataChangedTags(List<IndexServiceTabBean> records) {

    }
}
