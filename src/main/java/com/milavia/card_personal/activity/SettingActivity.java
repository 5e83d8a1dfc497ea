/*
 * Settings screen with seven fixed entries, each routed by its list position. It also has a logout
 * link behind a confirmation dialog. Each resume fetches company/rule into settingUserBean, which
 * the customer-service and contact entries read. The order in which onBeforeCreate adds the
 * entries must match the position branches in initViews.
 */
package com.milavia.card_personal.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.milavia.card_personal.R;
import com.milavia.card_personal.adapter.PersonalSettingAdapter;
import com.milavia.card_personal.bean.SettingBean;
import com.milavia.card_personal.bean.SettingUserBean;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.MyDialog;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.webview.WebHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_setting_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Cleared first so a repeat call doesn't duplicate entries. The order added fixes
        // positions 0 to 6 used by the click handler.
        settingBeans.clear();
        settingBeans.add(new SettingBean(R.drawable.personal_setting_about, "关于云帆"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_suggiest, "问题反馈"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_address, "收货地址设置"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_password, "忘记密码"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_html, "用户协议"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_service, "客服服务"));
        settingBeans.add(new SettingBean(R.drawable.personal_setting_call_phone, "联系我们"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        RecyclerView rv_list = findViewById(R.id.personal_setting_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

        PersonalSettingAdapter adapter = new PersonalSettingAdapter(settingBeans);
        // Branches are keyed by position only. Inserting or reordering entries in onBeforeCreate
        // without changing these numbers would send taps to the wrong targets.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                MyRouter.goWeb(getContext(), Constants.getAboutUrl());
            } else if (position == 1) {
                MyRouter.goWeb(getContext(), Constants.getFeedbackUrl());
            } else if (position == 2) {
                MyRouter.goWeb(getContext(), Constants.getMyAddressUrl());
            } else if (position == 3) {
                MyRouter.goAccount(this, "forgetPassword", null, null, null);
            } else if (position == 4) {
                MyRouter.goWeb(getContext(), Constants.getRule1());
            } else if (position == 5) {
                // settingUserBean stays null until the company/rule response arrives, and taps on
                // positions 5 and 6 do nothing before then. After it arrives, an empty IM username
                // shows the customer message instead of opening a chat.
                if (settingUserBean != null) {
                    if (TextUtils.isEmpty(settingUserBean.getImUsername())) {
                        super.showToast(settingUserBean.getCustomerMessage());
                    } else {
                        MyRouter.goSingleChat(getContext(), settingUserBean.getImUsername(), "0");
                    }
                }
            } else if (position == 6) {
                // An empty customer phone shows aboutMessage instead of dialing.
                if (settingUserBean != null) {
                    if (TextUtils.isEmpty(settingUserBean.getCustomPhone())) {
                        super.showToast(settingUserBean.getAboutMessage());
                    } else {
                        MyRouter.callPhone(getContext(), settingUserBean.getCustomPhone());
                    }
                }
            }
        });
        rv_list.setAdapter(adapter);

        TextView tv_loginout = findViewById(R.id.personal_setting_login_out);
        // setFlags replaces the whole paint flag set with the underline flag alone, rather than
        // adding to it.
        tv_loginout.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_loginout.setOnClickListener(v -> MyDialog.showConfirmDialog(getContext(), "温馨提醒", "确定要退出当前账号吗？", null, (dialog, which) -> {
            // Local logout happens only after the server call succeeds: the activity finishes,
            // then AccountServiceImpl logs the account out.
            new HttpRequest.Builder()
                    .setHttpCallBack(new HttpRequestCallBack() {
                        @Override
                        public boolean onSuccess(String response, ResponseResultBean responseBean) {
                            SettingActivity.this.finish();
                            AccountServiceImpl.getInstance().loginOut(SettingActivity.this.getContext());
                            return false;
                        }
                    })
                    .setUrl("userLogin/logOut")
                    .builder()
                    .httpPost();
        }));

        // A long press toasts WebHelper's browser-init result. Returning false leaves the long
        // press unconsumed, so releasing can still fire the click listener and its logout dialog.
        tv_loginout.setOnLongClickListener(v -> {

            MyToast.getInstance().show(String.format("浏览器初始化：%s", WebHelper.TENCENT_X5_INIT_RESULT));

            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume so the contact data is current when the user comes back.
        httpRequestData();
    }

    /**
     * 跳转-输入内嵌浏览器浏览的页面
     */
    private void goWebView() {
        // Prompts for an address in a dialog with a prefilled value. Empty input shows a toast,
        // and any other text is opened through MyRouter.goWeb.
        EditText editText = new EditText(this);
        editText.setText("http://soft.imtt.qq.com/browser/tes/feedback.html");
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        inputDialog.setTitle("输入要访问的地址").setView(editText)
                .setNegativeButton("取消", null);
        inputDialog.setPositiveButton("前往", (dialog, which) -> {
            String url = editText.getText().toString();
            if (TextUtils.isEmpty(url)) {
                super.showToast("请输入正确的地址");
                return;
            }
            MyRouter.goWeb(getContext(), url);
        }).show();
    }

    private void httpRequestData() {
        new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String response, ResponseResultBean responseBean) {
                        // The data node is turned back into JSON text and parsed as
                        // SettingUserBean, replacing any earlier value.
                        settingUserBean = JSON.parseObject(responseBean.getData().toJSONString(), SettingUserBean.class);
                        return false;
                    }
                })
                .setUrl("company/rule")
                .builder()
                .httpGet();
    }

    /**
     * Holds the seven entries in display order; the adapter reads this list.
     */
    private List<SettingBean> settingBeans = new ArrayList<>();
    /**
     * Null until the first company/rule response succeeds.
     */
    private SettingUserBean settingUserBean;

}
