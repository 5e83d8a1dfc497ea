/*
 * Shows the user's published mutual-help items in a ViewPager holding a single
 * PublishBusinessFragment. onBeforeCreate fills the tab and fragment lists, and initViews hands
 * them to the pager. Because there is only one page, the tab strip is hidden and a fixed title is
 * shown instead.
 */
package com.milavia.card_personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card_personal.R;
import com.milavia.card_personal.fragment.PublishBusinessFragment;
import com.milavia.mall.common.android.adapter.FragmentViewPagerAdapter;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.personal_publish_activity_layout;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);

        // Clearing first keeps exactly one entry in each list, even if onBeforeCreate runs again
        // on this instance.
        mTabItemBeans.clear();
        mFragmentList.clear();

        mTabItemBeans.add(new ItemTextBean("互助"));

        mFragmentList.add(PublishBusinessFragment.newInstance());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        TextView activity_title = findViewById(R.id.personal_publish_activity_title);

        GeneralTabLayout gtl_table = findViewById(R.id.personal_publish_activity_table);
        ViewPager viewPager = findViewById(R.id.personal_publish_activity_viewpager);
        // A limit of 10 is above the page count, so the single page is never dropped from the
        // pager.
        viewPager.setOffscreenPageLimit(10);

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        // The listener gets the same list as the adapter, so a selected page index maps to the
        // matching fragment.
        viewPager.addOnPageChangeListener(new BaseFragment.MallFragmentPageSelectListener<>(mFragmentList));

        // The tab layout gets no data and no pager here; hiding it and showing the title gives a
        // plain one-page header.
        gtl_table.setVisibility(View.GONE);
        activity_title.setVisibility(View.VISIBLE);
        activity_title.setText("互助");
    }

    @Override
    public boolean isUseCommonStyle() {
        // Returns false so the base class's shared style is not used on this screen.
        return false;
    }

    /**
     * Filled in onBeforeCreate and read in initViews; the two lists pair by index.
     */
    private final List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
}
