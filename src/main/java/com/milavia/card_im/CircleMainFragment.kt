/*
 * Builds the circles page: two text tabs over a ViewPager holding the joined and managed circle
 * lists, plus a button that opens circle search. Tab titles and fragments are added in the same
 * order, so tab index i selects page i.
 */
package com.`milavia`.card_im

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.`milavia`.base.library.library.tablayout.GeneralTabLayout
import com.`milavia`.base.library.library.tablayout.bean.BaseTabItemBean
import com.`milavia`.base.library.library.tablayout.bean.ItemTextBean
import com.`milavia`.mall.common.android.adapter.FragmentViewPagerAdapter
import com.`milavia`.card_im.app.MyJoinCircleFragment
import com.`milavia`.card_im.app.MyManagerCircleFragment
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.mall.common.util.router.MyRouter

/**
 * The circles tab of the main screen: joined and managed circles, and the way to find one.
 */
class CircleMainFragment : BaseFragment() {
    private val mFragmentList = ArrayList<BaseFragment>()

    companion object {
        @JvmStatic
        fun newInstance(): CircleMainFragment = CircleMainFragment()
    }

    override fun getLayoutId(): Int = R.layout.im_fragment_circle_main

    override fun initViews(viewGroup: View, savedInstanceState: Bundle?) {
        val titles = arrayOf("我加入的", "我管理的")
        val tabs = ArrayList<BaseTabItemBean>()
        // Each title becomes an ItemTextBean, whose constructor marks it as a text tab with type
        // 0.
        titles.forEach { tabs.add(ItemTextBean(it)) }
        mFragmentList.add(MyJoinCircleFragment())
        mFragmentList.add(MyManagerCircleFragment())
        val viewPager = viewGroup.findViewById<ViewPager>(R.id.mViewPager)!!
        // With the limit equal to the page count, both lists stay created while the user switches
        // tabs.
        viewPager.offscreenPageLimit = titles.size
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.adapter = FragmentViewPagerAdapter(childFragmentManager, mFragmentList)
        val tab = viewGroup.findViewById<GeneralTabLayout>(R.id.mTab)!!
        tab.setData(tabs)
        tab.bindViewPager(viewPager)
        viewGroup.findViewById<TextView>(R.id.mTvFind)!!.setOnClickListener { MyRouter.goFindCircle(context) }
    }
}
