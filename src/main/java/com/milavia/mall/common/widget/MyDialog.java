package com.milavia.mall.common.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.loading.LoadingHelper;

/**
 * Dialog helpers. Every alert uses the AppCompat light alert theme and is shown as soon as it is
 * built.
 */
public class MyDialog {

    /**
     * 显示loading菊花
     * @param context context
     * @param content 内容
     */
    public static void showLoading(Context context, String content){
        LoadingHelper.newInstance().show(context,content);
    }

    /**
     * 显示loading菊花
     * @param context context
     */
    public static void showLoading(Context context){
        LoadingHelper.newInstance().show(context);
    }

    /**
     * 关闭loading菊花
     */
    public static void dismissLoading(){
        LoadingHelper.newInstance().dismiss();
    }



    /**
     * 显示消息弹框
     * @param context context
     * @param title 标题
     * @param content 内容
     * @param text 按钮文字
     * @param listener 按钮监听
     */
    public static void showMessageDialog(Context context, String title, String content, String text, DialogInterface.OnClickListener listener){
        // show() adds a window, so the context must be an Activity rather than an application
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(content);
        // A null listener still shows the button; tapping it simply dismisses the dialog.
        builder.setPositiveButton(text,listener);
        builder.show();
    }
    /**
     * 显示消息弹框
     * @param context context
     * @param title 标题
     * @param content 内容
     * @param onClickListener 取消监听
     * @param onClickListener2 确定监听
     */
    public static void showConfirmDialog(Context context, String title, String content, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(content);
        // The button labels are fixed here; use the overload below to supply other text.
        builder.setNegativeButton("取消", onClickListener);
        builder.setPositiveButton("确定", onClickListener2);
        builder.show();
    }

    /**
     * 显示消息弹框
     * @param context context
     * @param title 标题
     * @param content 内容
     * @param noText 左边文字
     * @param onClickListener 左边监听
     * @param yesText 右边文字
     * @param onClickListener2 右边监听
     */
    public static void showConfirmDialog(Context context, String title, String content, String noText, DialogInterface.OnClickListener onClickListener, String yesText, DialogInterface.OnClickListener onClickListener2){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(content);
        // The negative button sits left of the positive one, which matches the noText/yesText
        // order.
        builder.setNegativeButton(noText, onClickListener);
        builder.setPositiveButton(yesText, onClickListener2);
        builder.show();
    }

}
