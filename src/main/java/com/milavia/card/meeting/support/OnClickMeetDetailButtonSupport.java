/*
 * Click handler for a meeting-detail action button. It reads the join state from the detail bean
 * given at construction and shows a confirm dialog. On confirmation it forwards the clicked view
 * to the view bound through bindDetailView. A join state of 0 leads to the sign-up prompt and 2 to
 * the end-meeting prompt; any other value, or a null bean, does nothing.
 */
package com.milavia.card.meeting.support;

import android.view.View;

import com.milavia.card.meeting.bean.MeetingDetailBean;
import com.milavia.card.meeting.mvp.view.OnMeetDetailView;
import com.milavia.mall.common.widget.MyDialog;

public class OnClickMeetDetailButtonSupport implements View.OnClickListener {

    private MeetingDetailBean detailBean;
    private OnMeetDetailView onMeetDetailView;

    public OnClickMeetDetailButtonSupport(MeetingDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    /**
     * Can be called after construction; until a view is bound, confirming either dialog does
     * nothing because of the null checks in the callbacks.
     */
    public void bindDetailView(OnMeetDetailView onView) {
        this.onMeetDetailView = onView;
    }

    @Override
    public void onClick(View v) {
        if (detailBean == null) {
            return;
        }
        if (detailBean.getJoinSign() == 0) {
            // 点击按钮报名
            MyDialog.showConfirmDialog(v.getContext(), "报名提醒", "确定要报名吗？", null, (dialog, which) -> {
                if (onMeetDetailView != null) {
                    onMeetDetailView.clickSignButton(v);
                }
            });
        }else if (detailBean.getJoinSign() == 2){
            // 点击按钮结束
            MyDialog.showConfirmDialog(v.getContext(), "温馨提醒", "确定要结束会议吗？", null, (dialog, which) -> {
                if (onMeetDetailView != null) {
                    onMeetDetailView.clickFinishButton(v);
                }
            });
        }
    }
}
