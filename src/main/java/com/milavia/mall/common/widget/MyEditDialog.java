/*
 * Centered edit dialog that slides up from the bottom. It shows a title, prefilled text, hint, tip
 * and button label from an optional Builder, and hands the entered text back with the caller's
 * position. The constructor sets the layout and animations. setBuilder must come before onCreate,
 * since builder values are copied into the views only there; position and the listener are read
 * when the button is clicked.
 */
package com.milavia.mall.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.milavia.mall.common.R;
import com.milavia.widget.dialog.AnimHelper;
import com.milavia.widget.dialog.Dialog;

public class MyEditDialog extends Dialog {

    /**
     * Passed back unchanged as the first argument of editDialogComplete.
     */
    private int position;
    private OnEditDialogCompleteListener onEditDialogCompleteListener;
    private MyEditDialog.Builder builder;


    public MyEditDialog(Context context) {
        super(context);
        super.setContentView(R.layout.common_dialog_edit_layout);
        // Outside touches do not close the dialog, so a stray tap does not discard typed text.
        super.setCanceledOnTouchOutside(false);
        super.setGravity(Gravity.CENTER);
        super.setShowAnimation(AnimHelper.getAnimationBottomSlideUp());
        super.setDismissAnimation(AnimHelper.getAnimationUpSlideBottom());
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnEditDialogCompleteListener(OnEditDialogCompleteListener onEditDialogCompleteListener) {
        this.onEditDialogCompleteListener = onEditDialogCompleteListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView title = findViewById(R.id.common_edit_dialog_post_title);
        MyEditText content = findViewById(R.id.common_edit_dialog_post_edit);
        TextView tip = findViewById(R.id.common_edit_dialog_tip);
        TextView button = findViewById(R.id.common_edit_dialog_post_button);
        View close = findViewById(R.id.common_edit_dialog_close);

        // The close view only dismisses; the listener is not called.
        close.setOnClickListener(v -> super.dismiss());
        // In both branches the dialog is dismissed before the listener runs. The text is read from
        // the edit field at click time, so it includes the user's edits.
        button.setOnClickListener(v -> {
            if (onEditDialogCompleteListener != null) {
                super.dismiss();
                onEditDialogCompleteListener.editDialogComplete(position,content.getText().toString());
            } else {
                super.dismiss();
            }
        });

        // Without a builder, the texts defined in the layout stay as they are.
        if (builder != null){
            title.setText(builder.title);
            content.setText(builder.content);
            content.setHint(builder.hint);
            tip.setText(builder.tip);
            button.setText(builder.button);
        }
    }

    /**
     * Holder of public fields read once in onCreate. Changing them after the dialog is created
     * does not update the shown views.
     */
    public static class Builder {
        public String title = "输入框";
        public String content = "";
        public String hint = "请输入内容";
        public String tip = "";
        public String button = "确定";
    }


    public interface OnEditDialogCompleteListener{
        void editDialogComplete(int position, String value);
    }

}
