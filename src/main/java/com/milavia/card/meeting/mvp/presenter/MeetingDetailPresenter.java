/*
 * Runs the meeting-detail screen. It loads one meeting by the id taken from the launching Intent,
 * turns the response into display entries through MeetingDetailParse, and keeps a parsed
 * MeetingDetailBean and identity list for the view to read. Member removal, manager or identity
 * assignment, reward/punishment and URL sign-in each reload the detail on success, so the screen
 * is rebuilt from fresh server data. initParam must run before any request, because every path is
 * built from mMeetingId and a null id is formatted as the text "null".
 */
package com.milavia.card.meeting.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavia.card.meeting.bean.MeetAddPunishBean;
import com.milavia.card.meeting.bean.MeetIdentityBean;
import com.milavia.card.meeting.bean.MeetingDetailBean;
import com.milavia.card.meeting.mvp.model.MeetingDetailParse;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.card.meeting.mvp.view.OnMeetDetailView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class MeetingDetailPresenter extends BasePresenter<IMeetingView> {

    /**
     * The values "my_meet_list_sign" and "my_meet_list_create" switch the detail request to the
     * mine/ endpoint.
     */
    private String mMeetingId, fromPageName;
    /**
     * Replaced on each successful detail load, and null until the first response arrives.
     */
    public MeetingDetailBean detailBean;

    private final MeetingDetailParse detailParse = new MeetingDetailParse();
    /**
     * Kept as one instance for the presenter's lifetime and refilled in place, so a reference from
     * getIdentityBeans stays current.
     */
    private final List<MeetIdentityBean> mIdentityBeans = new ArrayList<>();

    private OnMeetDetailView onMeetDetailView;

    public MeetingDetailPresenter(IMeetingView view) {
        super(view);
    }

    public void setOnMeetDetailView(OnMeetDetailView onMeetDetailView) {
        this.onMeetDetailView = onMeetDetailView;
    }

    public void initParam(Intent intent) {
        if (intent == null) return;
        mMeetingId = intent.getStringExtra("id");
        fromPageName = intent.getStringExtra("pageName");
    }

    public List<MeetIdentityBean> getIdentityBeans() {
        return mIdentityBeans;
    }

    public String getFromPageName() {
        return fromPageName;
    }

    public void httpRequestData(boolean showLoading) {
        String url = String.format("meet/getDetail/%s", mMeetingId);
        // A page name from either of the user's own lists fetches mine/meet/getDetail/{id}. Any
        // other name, including null, uses meet/getDetail/{id}.
        if ("my_meet_list_sign".equals(fromPageName) || "my_meet_list_create".equals(fromPageName)) {
            url = String.format("mine/meet/getDetail/%s", mMeetingId);
        }
        doGet(url, url, null, new HttpRequestCallBack() {
            @Override
            public void onStart(String url) {
                super.onStart(url);
                if (showLoading) getView().showLoading();
            }

            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                // Order matters here. detailBean is parsed before handledMeetDetailButton receives
                // it, and the view reads getData from the same parse instance that just ran.
                getView().handledGroupTalk(bean.getData().getString("groupId"));
                detailParse.parse(bean.getData(), fromPageName);
                detailBean = JSON.parseObject(bean.getData().toString(), MeetingDetailBean.class);
                getView().handledTemplateList(detailParse.getData(), bean.getPageBean());
                if (onMeetDetailView != null) {
                    onMeetDetailView.handledMeetDetailButton(detailBean);
                }
                // meetIdentityList is read as a JSON string and parsed into beans. A null result
                // is swapped for an empty list, so the shared list is emptied instead of keeping
                // the previous identities.
                List<MeetIdentityBean> list = JSON.parseArray(bean.getData().getString("meetIdentityList"), MeetIdentityBean.class);
                mIdentityBeans.clear();
                mIdentityBeans.addAll(list == null ? new ArrayList<>() : list);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                // dismissLoading runs even when the request started with showLoading false, and
                // httpRequestComplete follows it.
                getView().dismissLoading();
                getView().httpRequestComplete();
            }
        });
    }

    public void httpPostSign() {
        // Signs the user up with a GET to meet/signUp/{id}. Success only notifies the view and
        // does not reload the detail.
        String url = String.format("meet/signUp/%s", mMeetingId);
        doGet(url, url, null, new HttpRequestCallBack() {
            @Override
            public void onStart(String url) {
                super.onStart(url);
                getView().showLoading();
            }

            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                getView().httpSignSucceed();
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().dismissLoading();
            }
        });
    }

    /**
     * 会议移除人员
     */
    public void httpDeleteMember(String userIds) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("userIds", userIds);
        String url = String.format("mine/meet/removeUsers/%s", mMeetingId);
        // userIds goes as a single string whose format the caller decides. On success the detail
        // reloads with the loading indicator.
        doGet(url, url, map, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                httpRequestData(true);
                return false;
            }
        });
    }

    /**
     * 设置管理者
     * userId 需要设置的用户Id
     */
    public void httpPostSetManager(String userId) {
        // An empty or null userId shows a toast and sends no request.
        if (TextUtils.isEmpty(userId)) {
            getView().showToast("未选择管理员人选！");
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("userId", userId);
        String url = String.format("mine/meet/setAdministrator/%s", mMeetingId);
        doPost(url, url, map, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                httpRequestData(true);
                return false;
            }
        });
    }

    /**
     * Posts the identity id together with the user ids to mine/meet/meetUser/{id}, then reloads
     * the detail.
     */
    public void httpPostSetOther(String userIds, String meetIdentityId) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("userIds", userIds);//用户Id
        map.put("meetIdentityId", meetIdentityId);//配置项id
        String url = String.format("mine/meet/meetUser/%s", mMeetingId);
        doPost(url, url, map, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                httpRequestData(true);
                return false;
            }
        });
    }

    /**
     * 扫描主持人二维码签到
     */
    public void httpRequestSignCode() {
        String url = String.format("mine/meet/getSignUrl/%s", mMeetingId);
        doGet(url, url, null, new HttpRequestCallBack() {
            @Override
            public void onStart(String url) {
                super.onStart(url);
                getView().showLoading();
            }

            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                // The sign-in link arrives under data.url and is passed to the view unchanged.
                String qrCode = bean.getData().getString("url");
                getView().handledQrCode(qrCode);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().dismissLoading();
            }
        });
    }

    public void httpPostAddPunish(MeetAddPunishBean bean) {
        String url = String.format("mine/meet/meetAward/%s", mMeetingId);
        // The body comes from bean.build(). Inside the callback, the name bean refers to the
        // response and shadows this parameter.
        doPost(url, url, bean.build(), new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                httpRequestData(true);
                return false;
            }
        });
    }

    /**
     * Unlike the other calls, the caller supplies the complete request URL. Success reloads the
     * detail.
     */
    public void httpRequestSign(String url) {
        doGet(url, url, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                httpRequestData(true);
                return false;
            }
        });
    }

    // 结束会议
    public void httpPostFinishMeet() {
        // Ends the meeting with a bodyless POST. On success the view is told to finish and refresh
        // its list, instead of this presenter reloading the detail.
        String url = String.format("mine/meet/endMeet/%s", mMeetingId);
        doPost(url, url, null, new HttpRequestCallBack() {
            @Override
            public void onStart(String url) {
                super.onStart(url);
                getView().showLoading();
            }

            @Override
            public boolean onSuccess(String url, ResponseResultBean bean) {
                //需要刷新会议列表
                getView().finishAndRefreshList();
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().dismissLoading();
            }
        });
    }
}
