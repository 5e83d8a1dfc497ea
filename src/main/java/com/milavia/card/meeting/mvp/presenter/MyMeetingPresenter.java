/*
 * Loads the user's own meetings, joined or created and optionally filtered by date, from
 * mine/meet/getMeetInfo, using the same paging scheme as the public list. Changing the type or the
 * date restarts at page 1. The type also decides which page name each parsed item carries.
 */
package com.milavia.card.meeting.mvp.presenter;

import android.text.TextUtils;

import com.milavia.card.meeting.mvp.model.MyMeetingListParse;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.TreeMap;

public class MyMeetingPresenter extends BasePresenter<IMeetingView> {

    private String mMeetType = "1", mQueryDate;//1参与的，2创建的
    private PaginationBean paginationBean;
    private TreeMap<String, Object> parameter;
    private final MyMeetingListParse listParse = new MyMeetingListParse();

    public MyMeetingPresenter(IMeetingView view) {
        super(view);
        parameter = new TreeMap<>();
        parameter.put("pageNo", "1");
        paginationBean = new PaginationBean().simulation();
    }

    public String getQueryDate() {
        return mQueryDate;
    }

    public void selectDate(String dateStr) {
        mQueryDate = dateStr;
        httpRequestData(true);
    }

    public void changeQueryType(int position) {
        // Tab position 0 becomes type "1" (joined) and position 1 becomes "2" (created), then the
        // list reloads from page 1.
        mMeetType = String.valueOf(position + 1);
        httpRequestData(true);
    }

    public void httpRequestData(boolean refresh) {
        int pageNo = refresh ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        parameter.put("type", mMeetType);
        // The parameter map persists between calls, so an empty or null date must remove the key.
        // Otherwise a cleared date would keep filtering by the old one.
        if (!TextUtils.isEmpty(mQueryDate)) {
            parameter.put("date", mQueryDate);
        } else {
            parameter.remove("date");
        }
        doGet("mine/meet/getMeetInfo", "mine/meet/getMeetInfo", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                paginationBean.copy(bean.getPageBean());
                // Type "1" tags items "my_meet_list_sign" and any other type
                // "my_meet_list_create". MeetingDetailPresenter checks for exactly these two names
                // when it picks the mine/meet detail endpoint.
                String fromPageName = "1".equals(mMeetType) ? "my_meet_list_sign" : "my_meet_list_create";
                listParse.parse(bean.getData().getJSONArray("data"), fromPageName);
                getView().handledTemplateList(listParse.getData(), paginationBean);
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
