/*
 * Loads pages of business records for one of two list types and reloads from the first page
 * whenever the tab changes. The selected type is kept in mBusinessType and written into the shared
 * parameter map on each request. Later page loads therefore keep the type of the last selected
 * tab.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class IndexBusinessPresenter extends IndexBasePresenter<IIndexFragmentView> {

    /**
     * Value sent as "type". "1" is the default, and every tab except the one matched below maps
     * back to it.
     */
    private String mBusinessType = "1";

    public IndexBusinessPresenter(IIndexFragmentView view) {
        super(view);
    }

    public void httpRequestData(boolean isFirstPage) {
        parameter.put("pageNo", getPage(isFirstPage));
        parameter.put("type", mBusinessType);
        doGet("homepage/business/getBusiness", "homepage/business/getBusiness", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                // Page info is copied before parsing, so isFirstPage describes the page just
                // received, not the one requested.
                paginationBean.copy(responseResult.getPageBean());
                indexFragmentParse.parseBusiness(responseResult.getData().getJSONArray("data"), paginationBean.isFirstPage());
                getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }

    //TAB切换监听器
    public final TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // requireNonNull throws if a tab has no text. The match is exact on the whole label.
            if ("互助动态".equals(Objects.requireNonNull(tab.getText()).toString())) {
                mBusinessType = "2";
            } else {
                mBusinessType = "1";
            }
            // A tab switch always restarts at page 1 with the new type.
            httpRequestData(true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
