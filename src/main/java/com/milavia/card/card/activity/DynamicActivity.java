/*
 * Hosts a circle feed fragment configured for type "MAIN" with immediate loading. The parameter
 * bean is built in onBeforeCreate so it exists when initViews creates the fragment, and
 * removeFragment is called for the tag before a fresh fragment is added under that same tag.
 */
package com.milavia.card.card.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.milavia.card.card.R;
import com.milavia.card.card.bean.CommonDynamicParamBean;
import com.milavia.card.card.fragment.CommonCircleFragment;
import com.milavia.mall.common.base.BaseActivity;

public class DynamicActivity extends BaseActivity {

    private CommonDynamicParamBean paramBean;

    private final String mFragmentTag = "activity_circle_fragment";

    @Override
    protected int getLayoutId() {
        return R.layout.card_circle_dynamic_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        paramBean = new CommonDynamicParamBean();
        paramBean.setType("MAIN");
        paramBean.setImmediately(true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        FragmentManager mFragmentManager = super.getSupportFragmentManager();
        super.removeFragment(mFragmentManager, mFragmentTag);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        mFragmentManager.beginTransaction()
                .add(R.id.card_activity_circle_fragment_group,
                        CommonCircleFragment.newInstance(paramBean),
                        mFragmentTag)
                .commitAllowingStateLoss();
    }

}
