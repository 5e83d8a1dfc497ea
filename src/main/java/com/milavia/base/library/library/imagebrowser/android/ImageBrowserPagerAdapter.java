/*
 * Supplies one ImageBrowserItemFragment per bean to the pager. It copies the given list into its
 * own, so later changes to the caller's list do not alter the page count. As a state adapter, it
 * creates fragments on demand in getItem and may destroy off-screen ones, keeping only their saved
 * state.
 */
package com.milavia.base.library.library.imagebrowser.android;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.milavia.base.library.library.imagebrowser.bean.ImageBrowserBean;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImageBrowserBean> mItems = new ArrayList<>();

    public ImageBrowserPagerAdapter(@NonNull FragmentManager fm, List<ImageBrowserBean> mBrowserBeans) {
        super(fm);
        // Copies the entries; passing a null list throws here.
        this.mItems.addAll(mBrowserBeans);
    }

    public void addAll(List<ImageBrowserBean> beans){
        mItems.addAll(beans);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ImageBrowserItemFragment.newInstance(mItems.get(position));
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
