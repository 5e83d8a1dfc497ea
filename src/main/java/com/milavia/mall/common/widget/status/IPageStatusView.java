/*
 * Defines the status codes an empty-state page can show and, for each code, the title text and
 * drawable used for it, kept in two maps keyed by the code. An implementation switches to a
 * status, can override the text or icon, and reports icon taps back through OnRefreshListener
 * together with the current status.
 */
package com.milavia.mall.common.widget.status;

import android.graphics.drawable.Drawable;

import com.milavia.mall.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public interface IPageStatusView {

    int PAGE_STATUS_DEFAULT = 0;
    int PAGE_STATUS_NO_MEETING = 1;
    int PAGE_STATUS_NO_PUBLISH = 2;
    int PAGE_STATUS_NO_CHANGED = 3;
    int PAGE_STATUS_NO_POSTER = 4;
    int PAGE_STATUS_NO_CARD = 5;
    int PAGE_STATUS_NO_ORDER = 6;
    int PAGE_STATUS_NO_MESSAGE = 7;

    /**
     * Number of codes, 0 to 7; used only as the initial capacity of the two maps below.
     */
    int PAGE_STATUS_SIZE = 8;

    /**
     * Both maps must hold an entry for every valid code: PageStatusView rejects any status missing
     * from either, so a new code needs a constant and an entry in each map.
     */
    HashMap<Integer, String> PAGE_STATUS_TITLE = new HashMap<Integer, String>(PAGE_STATUS_SIZE) {
        {
            put(PAGE_STATUS_DEFAULT, "");
            put(PAGE_STATUS_NO_MEETING, "暂无聚会");
            put(PAGE_STATUS_NO_PUBLISH, "暂无发布");
            put(PAGE_STATUS_NO_CHANGED, "暂无兑换");
            put(PAGE_STATUS_NO_POSTER, "暂无海报");
            put(PAGE_STATUS_NO_CARD, "暂无名片");
            put(PAGE_STATUS_NO_ORDER, "暂无订单");
            put(PAGE_STATUS_NO_MESSAGE, "暂无消息");
        }
    };

    HashMap<Integer, Integer> PAGE_STATUS_ICON = new HashMap<Integer, Integer>(PAGE_STATUS_SIZE) {
        {
            put(PAGE_STATUS_DEFAULT, R.drawable.common_ic_launcher);
            put(PAGE_STATUS_NO_MEETING, R.drawable.common_icon_no_meeting);
            put(PAGE_STATUS_NO_PUBLISH, R.drawable.common_icon_no_publish);
            put(PAGE_STATUS_NO_CHANGED, R.drawable.common_icon_no_change);
            put(PAGE_STATUS_NO_POSTER, R.drawable.common_icon_no_poster);
            put(PAGE_STATUS_NO_CARD, R.drawable.common_icon_no_card);
            put(PAGE_STATUS_NO_ORDER, R.drawable.common_icon_no_order);
            put(PAGE_STATUS_NO_MESSAGE, R.drawable.common_icon_no_message);
        }
    };

    interface OnRefreshListener<T extends IPageStatusView> {
        void refreshData(T view, @IPageStatusMode int status);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface IPageStatusMode {

    }

    void setOnRefreshListener(OnRefreshListener<PageStatusView> refreshListener);

    void setPageStatus(@IPageStatusMode int status);

    void setPageTitle(String str);

    void setPageIcon(Drawable drawable);

    void setPageIcon(int resId);

    IPageStatusView build();
}
