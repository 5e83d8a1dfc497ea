/*
 * Gives a ViewPager a fixed list of BaseFragment pages through FragmentPagerAdapter, with index i
 * returning the i-th fragment of the list.
 */
package com.milavia.mall.common.android.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.milavia.mall.common.base.BaseFragment;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> baseMallFragments;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> baseMallFragments) {
        super(fragmentManager);
        this.baseMallFragments = baseMallFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return baseMallFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so getItem is never asked for a position and its get
        // call is not reached.
        return baseMallFragments == null ? 0 : baseMallFragments.size();
    }
}
