/*
 * Hosts three message lists as fragments in a ViewPager with a matching text tab strip, and opens
 * on the page chosen by the "index" string extra. onCreate builds the tab beans and the fragments
 * in the same order, so tab i, title i and fragment i line up. It then binds the tab layout to the
 * pager. A page-change listener tells every fragment whether it is the one now shown.
 */
package com.`milavia`.card_im.app

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.`milavia`.base.library.library.tablayout.GeneralTabLayout
import com.`milavia`.base.library.library.tablayout.bean.BaseTabItemBean
import com.`milavia`.base.library.library.tablayout.bean.ItemTextBean
import com.`milavia`.card_im.R
import com.`milavia`.mall.common.android.adapter.FragmentViewPagerAdapter
import com.`milavia`.mall.common.base.BaseActivity
import com.`milavia`.mall.common.base.BaseFragment

class MyMessageActivity : BaseActivity() {

    /**
     * Count of tabs and fragments; the loops index mTableTitles and mFragmentList up to this
     * value, so all three must keep the same length.
     */
    private val mTableSize = 3
    private val mTabItemBeans = ArrayList<BaseTabItemBean>()
    private val mFragmentList = ArrayList<BaseFragment>()
    private val mTableTitles = arrayOf("名片消息", "咨询消息", "系统消息")
    /**
     * Raw value of the "index" extra, which the caller must supply; "0", "1" and "2" select that
     * page, and any other value leaves the pager on its first page.
     */
    private var index = "0"
    override fun isUseCommonStyle(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.im_activity_my_message
    }

    override fun isEnableImmerseStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = intent.getStringExtra("index")!!
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener { finish() }

        for (i in 0 until mTableSize) {
            mTabItemBeans.add(ItemTextBean(mTableTitles[i]))
        }

        mFragmentList.add(CardMessageFragment())
        mFragmentList.add(QuestionMessageFragment())
        mFragmentList.add(SystemMessageFragment())

        val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
        val mTab = findViewById<GeneralTabLayout>(R.id.mTab)

        // With three pages, a limit of 5 exceeds the page count, so no fragment is destroyed when
        // the user swipes away from it.
        mViewPager.offscreenPageLimit = mTableSize + 2
        mViewPager.adapter = FragmentViewPagerAdapter(supportFragmentManager, mFragmentList)
        mViewPager.addOnPageChangeListener(object : BaseFragment.MallFragmentPageSelectListener<BaseFragment>(
            mFragmentList
        ) {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                if (mFragmentList.isNotEmpty()) {
                    for (i in 0 until mTableSize) {
                        // Only the fragment at the selected position is flagged as shown; for
                        // example, position 1 sets false, true, false.
                        mFragmentList[i].setShowToUser(position == i)
                    }
                }
            }

        })
        mTab.setData(mTabItemBeans)
        mTab.bindViewPager(mViewPager)

        //默认选中
        when(index){
            "0"-> {
                mViewPager.currentItem = 0
            }
            "1"-> {
                mViewPager.currentItem = 1
            }
            "2"-> {
                mViewPager.currentItem = 2
            }
        }
    }


}
