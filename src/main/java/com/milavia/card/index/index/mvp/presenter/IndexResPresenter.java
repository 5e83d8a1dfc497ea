/*
 * Requests pages of recommended resources and keeps a running total of records loaded. The view
 * gets the page count and the total before the rebuilt entry list. One error code also makes the
 * view show its VIP guide before the default error handling runs.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.alibaba.fastjson.JSONArray;
import com.milavia.card.index.index.mvp.view.IIndexResView;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;

public class IndexResPresenter extends IndexBasePresenter<IIndexResView> {

    /**
     * Sum of records across the pages loaded since the last first page.
     */
    private int mTotalSize = 0;

    public IndexResPresenter(IIndexResView view) {
        super(view);
    }

    public void httpRequestData(boolean isFirstPage) {
        parameter.put("pageNo", getPage(isFirstPage));
        doGet("homepage/source/recommend", "homepage/source/recommend", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                paginationBean.copy(responseResult.getPageBean());
                JSONArray data = responseResult.getData().getJSONArray("data");
                // A missing "data" array counts as zero, and parseRes then yields an empty list.
                int dSize = data == null ? 0 : data.size();
                // A first page resets the total and later pages add to it. Example: pages of 10,
                // 10 then 4 give totals 10, 20 and 24.
                if (paginationBean.isFirstPage()) {
                    mTotalSize = dSize;
                } else {
                    mTotalSize += dSize;
                }
                getView().handledCount(dSize, mTotalSize);
                indexFragmentParse.parseRes(data);
                getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
                return false;
            }

            @Override
            public boolean onError(String requestUrl, int errorCode, String errorMsg) {
                //201时显示VIP引导
                if (errorCode == 201){
                    getView().showVipGuide();
                }
                return super.onError(requestUrl, errorCode, errorMsg);
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }
}
