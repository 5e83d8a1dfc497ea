/*
 * Callbacks for a meeting-detail screen: sign and finish button clicks, each given the clicked
 * view, plus handling of a detail bean.
 */
package com.milavia.card.meeting.mvp.view;

import android.view.View;

import com.milavia.card.meeting.bean.MeetingDetailBean;

public interface OnMeetDetailView {

    void clickSignButton(View v);

    void clickFinishButton(View v);

    void handledMeetDetailButton(MeetingDetailBean detailBean);
}
