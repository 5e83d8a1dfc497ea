/*
 * Callbacks a meeting screen implements to receive request results: a page of template JSON with
 * its pagination, QR-code text, group-talk text, sign-in success, finish-and-refresh and request
 * completion.
 */
package com.milavia.card.meeting.mvp.view;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

public interface IMeetingView extends IBaseView {

    void handledTemplateList(JSONArray dataObjects, PaginationBean pagination);

    void handledQrCode(String data);

    /**
     * 签到成功
     */
    void httpSignSucceed();

    void finishAndRefreshList();

    void handledGroupTalk(String dataString);

    void httpRequestComplete();
}
