/*
 * A centered dialog collects a reason and a score as two strings and hands them to a listener. The
 * constructor sets the layout, the gravity and the slide animations. onCreate looks up the two
 * inputs and wires the submit and close buttons. The submit handler checks both inputs, closes the
 * dialog, then calls back.
 */
package com.milavia.card.meeting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.milavia.card.meeting.R;
import com.milavia.mall.common.widget.MyEditText;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.widget.dialog.AnimHelper;
import com.milavia.widget.dialog.Dialog;

public class MemberRewardDialog extends Dialog {

    private MyEditText reasonEditView;
    private MyEditText scoreEditView;
    private OnInputRewardListener onInputRewardListener;

    public void setOnInputRewardListener(OnInputRewardListener onInputRewardListener) {
        this.onInputRewardListener = onInputRewardListener;
    }

    public MemberRewardDialog(Context context) {
        super(context);

        super.setContentView(R.layout.meet_dialog_member_reward_layout);
        super.setCanceledOnTouchOutside(false);
        super.setGravity(Gravity.CENTER);
        super.setShowAnimation(AnimHelper.getAnimationBottomSlideUp());
        super.setDismissAnimation(AnimHelper.getAnimationUpSlideBottom());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two input fields are assigned only here, so onClickButton depends on onCreate having
        // run; the submit button that calls it is also wired here, which keeps that order.
        this.reasonEditView = findViewById(R.id.meet_dialog_ward_reason);
        this.scoreEditView = findViewById(R.id.meet_dialog_ward_score);

        findViewById(R.id.meet_dialog_ward_post_button).setOnClickListener(this::onClickButton);
        findViewById(R.id.meet_dialog_ward_close).setOnClickListener(v -> super.dismiss());
    }

    private void onClickButton(View v) {
        String text1 = reasonEditView.getText().toString();
        String text2 = scoreEditView.getText().toString();


        // If either the reason or the score is empty, a toast is shown and the dialog stays open;
        // the score goes on as text, never parsed to a number.
        if (TextUtils.isEmpty(text1)) {
            MyToast.getInstance().show("请输入扣分原因！");
            return;
        }

        if (TextUtils.isEmpty(text2)) {
            MyToast.getInstance().show("请输入分数！");
            return;
        }

        // The dialog is dismissed before the callback, so the listener runs while it is already
        // closing; with no listener set, the input is dropped.
        super.dismiss();

        if (onInputRewardListener != null) {
            onInputRewardListener.postReward(text1, text2);
        }
    }

    /**
     * Gets the reason and score exactly as typed, both non-empty.
     */
    public interface OnInputRewardListener {
        void postReward(String reason, String score);
    }
}
