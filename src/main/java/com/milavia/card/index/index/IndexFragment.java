/*
 * Home screen fragment with a four-tab pager, a search bar, a scan button and a city label.
 * onCreate builds tab titles and child fragments as parallel lists, and initViews binds them to a
 * ViewPager and tab layout and wires the header actions. A page listener keeps mSearchType in step
 * with the visible tab, so search opens with that tab's type. Location results either offer a
 * city-switch popup or store the located address. onMResume refreshes the label and the resource
 * tab's user details.
 */
package com.milavia.card.index.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.milavia.base.library.library.tablayout.GeneralTabLayout;
import com.milavia.base.library.library.tablayout.bean.BaseTabItemBean;
import com.milavia.base.library.library.tablayout.bean.ItemTextBean;
import com.milavia.card.index.R;
import com.milavia.mall.common.android.adapter.FragmentViewPagerAdapter;
import com.milavia.card.index.index.fragment.IndexBusinessFragment;
import com.milavia.card.index.index.fragment.IndexResFragment;
import com.milavia.card.index.index.fragment.IndexServiceFragment2;
import com.milavia.card.index.index.fragment.IndexStudyFragment;
import com.milavia.card.index.index.support.OnClickIndexLocationListener;
import com.milavia.card.index.view.AddressTipPopup;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.util.HzwLog;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.address.AddressServiceImpl;
import com.milavia.mall.common.util.service.impl.address.OnLocationListener;
import com.milavia.mall.common.widget.MyTextView;
import com.milavia.util.helper.statusbar.StatusBarGroupView;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment {

    /**
     * Tab titles are index-aligned with mFragmentList, so title i labels fragment i.
     */
    private final List<BaseTabItemBean> mTabItemBeans = new ArrayList<>();
    private final List<BaseFragment> mFragmentList = new ArrayList<>();
    private MyTextView mLocation;
    /**
     * Kept apart from the list so onMResume can ask the resource page to refresh person details.
     */
    private IndexResFragment indexResFragment;
    /**
     * One-based index of the selected page as a string; it starts at "1" to match the first page
     * shown.
     */
    private String mSearchType = "1";
    private AddressTipPopup addressTipPopup;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_main_fragment_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are cleared before filling, so a repeated onCreate on the same instance does
        // not add a second set of four tabs.
        mTabItemBeans.clear();
        mFragmentList.clear();
        mTabItemBeans.add(new ItemTextBean("资源"));
        mTabItemBeans.add(new ItemTextBean("服务"));
        mTabItemBeans.add(new ItemTextBean("互助"));
        mTabItemBeans.add(new ItemTextBean("学习"));
        indexResFragment = IndexResFragment.newInstance();
        mFragmentList.add(indexResFragment);
        mFragmentList.add(IndexServiceFragment2.newInstance());
        mFragmentList.add(IndexBusinessFragment.newInstance());
        mFragmentList.add(IndexStudyFragment.newInstance());
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        StatusBarGroupView statusBarViewGroup = view.findViewById(R.id.index_main_fragment_status_bar_view);
        statusBarViewGroup.setEnableImmerseStatusBar(true);


        view.findViewById(R.id.index_main_fragment_search_root).setOnClickListener(v -> {
            MyRouter.goSearch(getContext(), mSearchType);
        });
        GeneralTabLayout tabLayout = view.findViewById(R.id.index_main_fragment_head_table);
        ViewPager mViewPager = view.findViewById(R.id.index_main_fragment_viewpager);
        // A limit of 10 exceeds the four pages, so all child fragments stay alive instead of being
        // rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), mFragmentList));
        mViewPager.addOnPageChangeListener(new MallFragmentPageSelectListener<BaseFragment>(mFragmentList) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Converts the zero-based page to a one-based type: for example, selecting the
                // third tab sets "3", which the search click passes to MyRouter.goSearch.
                mSearchType = String.valueOf(position + 1);
            }
        });

        tabLayout.setData(mTabItemBeans);
        tabLayout.bindViewPager(mViewPager);

        mLocation = view.findViewById(R.id.index_main_fragment_location);
        mLocation.setOnClickListener(new OnClickIndexLocationListener());
        view.findViewById(R.id.index_main_fragment_head_scan).setOnClickListener(v -> {
            MyRouter.goScan(getContext(), "index_scan");
        });
        // Locating starts when the views are built; on success a popup is prepared whose switch
        // button copies the located city into the label and saves it as the address.
        AddressServiceImpl.getInstance().startLocation(new OnLocationListener() {
            @Override
            public void onLocationSuccess(TencentLocation tencentLocation, boolean isFrist) {
                HzwLog.e(AddressServiceImpl.getInstance().getLocation().getCity() + "  城市");
                View mPermissionGuideView = LayoutInflater.from(getActivity()).inflate(R.layout.index_view_address_tip, null);
                addressTipPopup = new AddressTipPopup(mPermissionGuideView);
                addressTipPopup.setOnClickSwitchCityListener(new AddressTipPopup.OnClickSwitchCityListener() {
                    @Override
                    public void onClickSwitchCity() {
                        mLocation.setText(AddressServiceImpl.getInstance().getLocation().getCity());//设置顶部位置
                        AddressServiceImpl.getInstance()
                                .updateAddress(AddressServiceImpl.getInstance().getLocation().getId(), AddressServiceImpl.getInstance().getLocation().getCity(), false);
                    }
                });

                UserBean userData = AccountServiceImpl.getInstance().getUserData();
                // The popup is shown below the city label only for a known user whose saved city
                // name differs from the located city; with no user data it is built but never
                // shown.
                if (userData != null && !AddressServiceImpl.getInstance().getLocation().getCity().equals(userData.getCityName())) {
                    addressTipPopup.showAsDropDown(mLocation);
                }

            }

            @Override
            public void onLocationFail(String msg) {
            }
        });
    }

    @Override
    public void onMResume() {
        super.onMResume();
        // The label is refreshed on each resume, so a city saved elsewhere appears when returning
        // to this screen.
        showLocation();
        if (indexResFragment != null) {
            indexResFragment.refreshPersonMessage();
        }

    }


    /**
     * 设置顶部位置
     */
    private void showLocation() {
        UserBean userData = AccountServiceImpl.getInstance().getUserData();
        // With no user or an empty city name the label is not set; instead a fresh location result
        // is saved through updateAddress with false as its last flag.
        if (userData == null || TextUtils.isEmpty(userData.getCityName())) {
            AddressServiceImpl.getInstance().startLocation(new OnLocationListener() {
                @Override
                public void onLocationSuccess(TencentLocation tencentLocation, boolean isFrist) {
                    HzwLog.e(AddressServiceImpl.getInstance().getLocation().getCity() + "  城市");
                    AddressServiceImpl.getInstance()
                            .updateAddress(AddressServiceImpl.getInstance().getLocation().getId(), AddressServiceImpl.getInstance().getLocation().getCity(), false);
                }

                @Override
                public void onLocationFail(String msg) {
                }
            });
        } else {
            mLocation.setText(userData.getCityName());
        }
    }
}
