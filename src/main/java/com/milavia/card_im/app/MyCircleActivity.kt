/*
 * Shows a two-page screen whose tabs and pages are built together in onCreate: one text tab item
 * per title, one fragment per page, then the pager gets its adapter and page listener before the
 * tab layout is bound to it. Tab i, title i and fragment i line up, so the title array and
 * fragment list must keep the same order. On each page change, every fragment is told whether it
 * is the one now shown.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.`milavia`.base.library.library.tablayout.GeneralTabLayout
import com.`milavia`.base.library.library.tablayout.bean.BaseTabItemBean
import com.`milavia`.base.library.library.tablayout.bean.ItemTextBean
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.android.adapter.FragmentViewPagerAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.base.BaseFragment
import com.`milavia`.mall.common.util.router.MyRouter

class MyCircleActivity : BaseActivity() {

    /**
     * Number of tabs. The loops index mTableTitles and mFragmentList up to this value, so both
     * must hold at least this many entries.
     */
    internal val mTableSize = 2
    private val mTabItemBeans = ArrayList<BaseTabItemBean>()
    internal val mFragmentList = ArrayList<BaseFragment>()
    private val mTableTitles = arrayOf("我加入的", "我管理的")

    override fun isUseCommonStyle(): Boolean = false

    override fun isEnableImmerseStatusBar(): Boolean = true

    override fun getLayoutId(): Int = R.layout.im_activity_my_circle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(R.id.mIvBack).setOnClickListener {
            finish()
        }

        for (i in 0 until mTableSize) {
            mTabItemBeans.add(ItemTextBean(mTableTitles[i]))
        }

        mFragmentList.add(MyJoinCircleFragment())
        mFragmentList.add(MyManagerCircleFragment())

        // With 2 tabs the limit is 4, which is more than the page count, so the pager keeps both
        // fragments alive rather than rebuilding them on swipe.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mTableSize + 2
        findViewById<ViewPager>(R.id.mViewPager).adapter = FragmentViewPagerAdapter(supportFragmentManager, mFragmentList)
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : BaseFragment.MallFragmentPageSelectListener<BaseFragment>(mFragmentList) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (mFragmentList.isNotEmpty() && mTableSize > 0) {
                    for (i in 0 until mTableSize) {
                        // For example, selecting position 1 sets fragment 0 to false and fragment
                        // 1 to true.
                        mFragmentList[i].setShowToUser(position == i)
                    }
                }
            }
        })

        findViewById<GeneralTabLayout>(R.id.mTab).setData(mTabItemBeans)
        findViewById<GeneralTabLayout>(R.id.mTab).bindViewPager(findViewById(R.id.mViewPager))

        // 发现圈子
        findViewById<TextView>(R.id.mTvFind).setOnClickListener {
            MyRouter.goFindCircle(this)
        }
    }

}
