/*
 * Pages through the study list. Each call puts the page number from getPage(isRefresh) into the
 * inherited parameter map and issues a GET. On success it copies the response's page info, parses
 * the data array and passes the parsed data with the pagination to the view. onComplete tells the
 * view that the request finished.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.index.index.mvp.view.IIndexFragmentView;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MLog;

public class IndexStudyPresenter extends IndexBasePresenter<IIndexFragmentView> {
    public IndexStudyPresenter(IIndexFragmentView iBaseView) {
        super(iBaseView);
        MLog.d("index", "学习-创建P");
    }

    /**
     * 查询学习列表
     *
     * @param isRefresh true:刷新数据，false:加载下一页
     */
    public void httpRequestData(boolean isRefresh) {
        MLog.d("index", "学习-获取学习列表数据");
        parameter.put("pageNo", getPage(isRefresh));
        final String url = "homepage/study/studyList";
        doGet(url, url, parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String json, ResponseResultBean resultBean) {
                paginationBean.copy(resultBean.getPageBean());
                JSONObject dataObject = resultBean.getData();
                // The first-page flag comes from the page info copied just above, so that copy
                // must run first.
                indexFragmentParse.parseStudy(dataObject.getJSONArray("data"), paginationBean.isFirstPage());
                getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().httpRequestComplete();
            }
        });
    }

}
