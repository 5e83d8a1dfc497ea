/*
 * Shows VIP records in three tabs, each a VipRecordFragment built with a type code and the admin
 * flag taken from the "is_admin" extra. Lists filled in onBeforeCreate are bound in initViews,
 * with tab labels and fragments paired by index. For admins only, each resume fetches the
 * user/agent/total summary and passes its JSON text to every fragment through bindData.
 */
package com.milavia.card_personal.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card_personal.R;
import com.milavia.card_personal.fragment.VipRecordFragment;
import com.milavia.mall.common.android.adapter.FragmentViewPagerAdapter;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.network.HttpRequest;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.ArrayList;
import java.util.List;

public class VipRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_vip_record_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);

        // Only the exact string "1" counts as admin; a missing extra yields null, so the flag is
        // false.
        isAdmin = "1".equals(getIntent().getStringExtra("is_admin"));

        mTabItemBeans.clear();
        mFragmentList.clear();

        mTabItemBeans.add(new ItemTextBean("名片VIP"));
        mTabItemBeans.add(new ItemTextBean("黄金VIP"));
        mTabItemBeans.add(new ItemTextBean("圈层VIP"));

        // The type codes "2", "3" and "4" pair by index with the three labels, so the first tab
        // shows type "2".
        mFragmentList.add(VipRecordFragment.newInstance("2", isAdmin));
        mFragmentList.add(VipRecordFragment.newInstance("3", isAdmin));
        mFragmentList.add(VipRecordFragment.newInstance("4", isAdmin));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        ViewPager viewPager = findViewById(R.id.personal_vip_record_activity_viewpager);
        // A limit of 10 is above the three pages, so no fragment is destroyed while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(10);

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new BaseFragment.MallFragmentPageSelectListener<>(mFragmentList));

        GeneralTabLayout gtl_table = findViewById(R.id.personal_vip_record_activity_table);
        // Labels and pages come from lists filled in the same order, so tab i selects page i.
        gtl_table.setData(mTabItemBeans);
        gtl_table.bindViewPager(viewPager);
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-admins never request header data, so their fragments never receive bindData.
        if(isAdmin){
            httpRequestDetail();
        }
    }

    /**
     * 请求-接口- 拉取Head数据
     */
    private void httpRequestDetail() {
        new HttpRequest.Builder()
                .setHttpCallBack(new HttpRequestCallBack() {
                    @Override
                    public boolean onSuccess(String response, ResponseResultBean responseBean) {
                        // The summary is kept as JSON text, and the same string is handed to each
                        // VipRecordFragment in list order.
                        VipRecordActivity.this.mHeaderData = responseBean.getData().toJSONString();
                        for (BaseFragment baseFragment : mFragmentList) {
                            if (baseFragment instanceof VipRecordFragment) {
                                ((VipRecordFragment) baseFragment).bindData(mHeaderData);
                            }
                        }
                        return false;
                    }
                })
                .setParameters(null)
                .setUrl("user/agent/total")
                .builder()
                .httpGet();
    }

    private final List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
    private boolean isAdmin = false;
    /**
     * Latest summary JSON; null until the first admin response arrives.
     */
    private String mHeaderData;
}
