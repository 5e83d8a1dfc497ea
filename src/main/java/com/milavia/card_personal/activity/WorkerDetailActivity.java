/*
 * Shows one agent-linked user's profile and that user's earnings records for a chosen month, and
 * lets the viewer toggle the user's status. onBeforeCreate reads the user id from the "user_id"
 * intent extra and sets the query month to the current one. initViews wires the views and gives
 * the adapter the shared recordBeans list. onResume and the month picker both call
 * httpRequestDetail, whose success callback refills the shared detailBean and recordBeans. The
 * status button posts to the server, and on success only the local status is flipped and
 * relabelled, without a reload.
 */
package com.milavia.card_personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.milavia.card_personal.R;
import com.milavia.card_personal.adapter.WorkDetailRecordAdapter;
import com.milavia.card_personal.bean.agent.TuiGuangRecordBean;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.util.DateUtils;
import com.milavia.widget.image.transformation.CircleTransformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class WorkerDetailActivity extends BaseActivity {

    private MyImageView photoView;
    private MyTextView nameView;
    private MyTextView descView;
    private MyTextView buttonView;
    private MyTextView dateChooserView;

    private String detailId;
    private String queryDate;
    private WorkDetailRecordAdapter detailRecordAdapter;
    /**
     * Reused across responses: parse overwrites every field on each load, and the status button
     * reads and flips this same instance after a post.
     */
    private final WorkDetailBean detailBean = new WorkDetailBean();
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<TuiGuangRecordBean> recordBeans=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.personal_worker_detail_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Used in both request paths; a missing extra leaves it null, which String.format writes
        // as the text null.
        detailId = getIntent().getStringExtra("user_id");
        // Year and month only, in the same pattern the picker writes back and the dateTime
        // parameter sends.
        queryDate = DateUtils.getCurrentDate("yyyy-MM");
        MLog.d("初始化日期：" + queryDate);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        photoView = findViewById(R.id.personal_work_detail_photo);
        photoView.configTransformations(new CenterCrop(), new CircleTransformation());
        nameView = findViewById(R.id.personal_work_detail_name);
        descView = findViewById(R.id.personal_work_detail_desc);
        buttonView = findViewById(R.id.personal_work_detail_button);
        dateChooserView = findViewById(R.id.personal_work_detail_date_chooser);
        dateChooserView.setOnClickListener(this::clickChooserDate);

        RecyclerView recyclerView = findViewById(R.id.personal_work_detail_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(detailRecordAdapter = new WorkDetailRecordAdapter(recordBeans));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, using the last month the picker chose
        // rather than resetting to the current month.
        httpRequestDetail(queryDate);
    }

    /**
     * Opens a year-month picker preset to queryDate, and on confirm stores the new month and
     * reloads.
     */
    public void clickChooserDate(View view){
        Date initDate = DateUtils.getStringDateToLong("yyyy-MM", queryDate);
        Calendar selectedDate = Calendar.getInstance();
        // Null means queryDate did not parse with yyyy-MM, so the picker starts at the current
        // time instead.
        if (initDate == null) {
            selectedDate.setTime(new Date());
        } else {
            selectedDate.setTime(initDate);
        }

        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            selectedDate.setTime(date);
            // Calendar.MONTH is zero-based, hence the +1. The month is zero-padded like the yyyy-MM
            // start value, so March gives "-03".
            queryDate = String.format("%s-%02d", selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1);
            MLog.d("选择日期：" + queryDate);
            httpRequestDetail(queryDate);
        }).setType(new boolean[]{true, true, false, false, false, false}).build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * Fills the header from the parsed bean; setOnClickListener replaces any earlier listener, so
     * repeated loads do not stack handlers.
     */
    private void handedWorkDetail(WorkDetailBean bean) {
        photoView.setImageUrl(bean.userHeadImg);
        nameView.setText(bean.userName);
        descView.setText(String.format("%s 绑定", bean.createTime));
        buttonView.setText(bean.getStatusName());
        buttonView.setOnClickListener(v -> {
            httpPostDetailStatus();
        });
    }

    /**
     * Hands the same list back to the adapter and redraws every row, because the contents were
     * changed in place.
     */
    private void handledRecordList(){
        detailRecordAdapter.setData(recordBeans);
        detailRecordAdapter.notifyDataSetChanged();
    }

    /**
     * GETs user/agent/userAgentEarning/{detailId}; dateTime is sent only when curDate is
     * non-empty, otherwise the month is left out.
     */
    private void httpRequestDetail(String curDate) {
        String path = String.format("user/agent/userAgentEarning/%s", detailId);
        TreeMap<String, Object> map = new TreeMap<>();
        if (!TextUtils.isEmpty(curDate)) {
            map.put("dateTime", curDate);
        }

        HttpRequest request = new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String url, ResponseResultBean resultBean) {
                        detailBean.parse(resultBean.getData());
                        handedWorkDetail(detailBean);

                        // The record list sits in the userAgentEarningVOS field of the same data
                        // object; a missing field gives null, which the next lines turn into an
                        // empty list.
                        List<TuiGuangRecordBean> list = JSON.parseArray(resultBean.getData().getString("userAgentEarningVOS"),
                                TuiGuangRecordBean.class);
                        recordBeans.clear();
                        recordBeans.addAll(list==null?new ArrayList<>():list);
                        handledRecordList();
                        return false;
                    }
                })
                .setParameters(map)
                .setUrl(path)
                .builder();
        request.httpGet();
    }

    /**
     * POSTs to user/agent/userAgent/{detailId} with no parameters; on success the label comes from
     * the locally flipped status, not from the response.
     */
    private void httpPostDetailStatus() {
        String path = String.format("user/agent/userAgent/%s", detailId);
        HttpRequest request = new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String url, ResponseResultBean resultBean) {
                        detailBean.setAutoStatus();
                        buttonView.setText(detailBean.getStatusName());
                        return false;
                    }
                })
                .setParameters(null)
                .setUrl(path)
                .builder();
        request.httpPost();
    }

    /**
     * Mutable holder for the header fields, filled by parse from the response's data object.
     */
    private static class WorkDetailBean {
        //用户头像
        public String userHeadImg;
        //用户昵称
        public String userName;
        //创建时间
        public String createTime;
        //状态
        public int status;
        //手机号
        public String userPhone;

        public void parse(JSONObject object) {
            userHeadImg = object.getString("userHeadImg");
            userName = object.getString("userName");
            createTime = object.getString("createTime");
            // getIntValue gives 0 when the field is absent, which getStatusName shows as 解冻.
            status = object.getIntValue("status");
            userPhone = object.getString("userPhone");
        }

        /**
         * 0 becomes 1, and any other value becomes 0, so a status of 2 flips to 0.
         */
        public void setAutoStatus() {
            if (status == 0) {
                status = 1;
            } else {
                status = 0;
            }
        }

        /**
         * Only status 0 maps to 解冻; every other value shows 冻结.
         */
        public String getStatusName(){
            if (status==0){
                return "解冻";
            }
            return "冻结";
        }
    }
}
