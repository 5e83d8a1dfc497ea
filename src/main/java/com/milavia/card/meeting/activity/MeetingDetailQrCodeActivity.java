/*
 * Shows one meeting's name, time and place, read from a JSON string in the launching intent, plus
 * a QR code image obtained through MeetingDetailPresenter. The presenter gets the intent when the
 * activity is created, and a sign-code request goes out on every resume. handledQrCode is the only
 * IMeetingView callback here with a body; it puts the returned string into the image view.
 */
package com.milavia.card.meeting.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.meeting.R;
import com.milavia.card.meeting.mvp.presenter.MeetingDetailPresenter;
import com.milavia.card.meeting.mvp.view.IMeetingView;
import com.milavia.mall.common.base.mvp.BaseMvpActivity;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

import org.json.JSONArray;

public class MeetingDetailQrCodeActivity extends BaseMvpActivity<IMeetingView, MeetingDetailPresenter> implements IMeetingView {

    private MyImageView qrCodeView;

    @Override
    protected MeetingDetailPresenter createPresenter() {
        return new MeetingDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.meet_detail_activity_qr_code_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Hands the intent to the presenter here, so it is set before the request made in
        // onResume.
        getPresenter().initParam(getIntent());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        MyTextView nameView = findViewById(R.id.meeting_detail_qr_code_name);
        MyTextView timeView = findViewById(R.id.meeting_detail_qr_code_time);
        MyTextView addressView = findViewById(R.id.meeting_detail_qr_code_address);
        qrCodeView = findViewById(R.id.meeting_detail_qr_code);

        // The extra named json must hold a JSON object with name, meetTime and placeName string
        // fields; each is copied straight into its text view.
        JSONObject json = JSON.parseObject(getIntent().getStringExtra("json"));
        nameView.setText(json.getString("name"));
        timeView.setText(json.getString("meetTime"));
        addressView.setText(json.getString("placeName"));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the code is requested again whenever the
        // screen returns to the foreground.
        getPresenter().httpRequestSignCode();
    }


    @Override
    public void handledGroupTalk(String response) {

    }

    @Override
    public void finishAndRefreshList() {

    }

    @Override
    public void handledTemplateList(JSONArray gridCellList, PaginationBean paginationBean) {

    }

    @Override
    public void handledQrCode(String qrBase64) {
        // The string is passed unchanged to setImageUrl; this class does no decoding of its own.
        qrCodeView.setImageUrl(qrBase64);
    }

    @Override
    public void httpSignSucceed() {

    }

    @Override
    public void httpRequestComplete() {

    }
}
