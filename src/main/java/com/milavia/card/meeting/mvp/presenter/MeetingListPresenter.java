/*
 * Loads pages of the public meeting list from meet/getList and passes the parsed entries, with
 * pagination, to the view. One parameter map and one pagination state are kept across calls.
 */
package com.milavia.card.meeting.mvp.presenter;

import com.milavia.card.meeting.mvp.model.MeetingListParse;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.TreeMap;

public class MeetingListPresenter extends BasePresenter<IMeetingView> {

    private TreeMap<String, Object> parameter;
    private PaginationBean paginationBean;
    private final MeetingListParse meetingListParse = new MeetingListParse();

    public MeetingListPresenter(IMeetingView view) {
        super(view);
        parameter = new TreeMap<>();
        parameter.put("pageNo", "1");
        // Each response's page data is copied in, so the next page number follows the last
        // successful load.
        paginationBean = new PaginationBean().simulation();
    }

    public void httpRequestData(boolean refresh) {
        // A refresh always asks for page 1. Loading more asks for the page the last response
        // reported as next, and the value overwrites pageNo in the shared map.
        int pageNo = refresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        doGet("meet/getList", "meet/getList", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                paginationBean.copy(bean.getPageBean());
                meetingListParse.parse(bean.getData().getJSONArray("data"));
                getView().handledTemplateList(meetingListParse.getData(), paginationBean);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                // httpRequestComplete is called from onComplete, once the request has finished.
                getView().httpRequestComplete();
            }
        });
    }
}
