/*
 * Runs keyword searches over four content kinds chosen by searchType. Each reply goes to the
 * matching IndexFragmentParse method, and the resulting entries go to the view. setSearchType and
 * setKeyWord write into the shared parameter map, so they must be called before httpRequestData
 * for their values to be sent. Both values persist for later page loads. Resource results can also
 * refresh the stored permission through the permission service.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.MyService;

public class IndexSearchPresenter extends IndexBasePresenter<IIndexFragmentView> {

    /**
     * The default "1" only chooses the parser. "type" enters the request parameters only once
     * setSearchType runs.
     */
    private String searchType = "1";

    public IndexSearchPresenter(IIndexFragmentView view) {
        super(view);
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
        parameter.put("type", searchType);
        MLog.d("搜索类型：" + searchType);
    }

    public void setKeyWord(String keyWord) {
        // Kept until replaced, so paging through results reuses the same keyword.
        parameter.put("keyWorlds", keyWord);
    }

    public void httpRequestData(boolean isFirstPage) {
        // Same rule as getPage: page 1 for a fresh search, otherwise the next number from the last
        // reply's page info.
        int pageNo = isFirstPage ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        doGet("homepage/query", "homepage/query", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                paginationBean.copy(responseResult.getPageBean());
                // Codes map to parsers: "1" resources, "2" services, "3" business and "4" study.
                // Any other value updates no list here.
                if ("1".equals(searchType)) {
                    handledResResult(responseResult.getData(), paginationBean);
                } else if ("2".equals(searchType)) {
                    handledServiceResult(responseResult.getData(), paginationBean);
                } else if ("3".equals(searchType)) {
                    handledBusinessResult(responseResult.getData(), paginationBean);
                } else if ("4".equals(searchType)) {
                    handledStudyResult(responseResult.getData(), paginationBean);
                }
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }

    private void handledResResult(JSONObject
                                          responseResult, PaginationBean paginationBean) {
        indexFragmentParse.parseRes(responseResult.getJSONArray("data"));
        getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
        // Permission is updated after the view gets the list, and only when the reply contains
        // that key.
        if (responseResult.containsKey("permission")) {
            MyService.getPermissionService().updateServicePermission(responseResult.getString("permission"));
        }
    }

    private void handledServiceResult(JSONObject responseResult, PaginationBean paginationBean) {
        indexFragmentParse.parseSerVice(responseResult.getJSONArray("data"), paginationBean.isFirstPage());
        getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
    }

    private void handledBusinessResult(JSONObject responseResult, PaginationBean paginationBean) {
        indexFragmentParse.parseBusiness(responseResult.getJSONArray("data"), paginationBean.isFirstPage());
        getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
    }

    private void handledStudyResult(JSONObject responseResult, PaginationBean paginationBean) {
        indexFragmentParse.parseStudy(responseResult.getJSONArray("data"), paginationBean.isFirstPage());
        getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
    }
}
