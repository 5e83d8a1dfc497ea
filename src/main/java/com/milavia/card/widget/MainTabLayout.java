package com.milavia.card.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavia.card.R;
import com.milavia.mall.common.widget.MyImageView;

/**
 * <ul>文件功能说明：
 *      <li>APP 的主页面的底部自定义 tab </li>
 * </ul>
 *
 */
public class MainTabLayout extends FrameLayout implements View.OnClickListener {

    /** 按钮的数量 */
    private final int mSizeofButton = 4;

    /** 在屏幕底部 layout 里面有几个按钮, 每个按钮的图片 view 的 id */
    private final int[] mImageViewId = {
        R.id.app_main_tab_1_image,
        R.id.app_main_tab_2_image,
        R.id.app_main_tab_3_image,
        R.id.app_main_tab_4_image,
    };

    /** 在屏幕底部 layout 里面有几个按钮, 每个按钮的容器 view 的 id */
    private final int[] mGroupViewId = {
            R.id.app_main_tab_1_group,
            R.id.app_main_tab_2_group,
            R.id.app_main_tab_3_group,
            R.id.app_main_tab_4_group,
    };
    /**
     * Sized by mSizeofButton. Both id arrays must hold exactly that many entries (4), or initViews
     * fails.
     */
    private final LinearLayout[] mGroupViews = new LinearLayout[mSizeofButton];
    private final MyImageView[] mImageViews = new MyImageView[mSizeofButton];
    private MyImageView mPublishView;

    /** 当前被选中的 tab item id */
    private int mCurrentSelected = -1;
    /** 当栏目被点击的时候, 需要回调给用户 id */
    private OnMainTabItemClickListener mTabChooseListener;

    public MainTabLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.app_main_table_layout, this, true);
        mPublishView = findViewById(R.id.app_main_publish_image);
        // Every tab group shares this as its click listener, and onClick maps the view id back to
        // a position.
        for (int i = 0; i < mSizeofButton; ++i) {
            mImageViews[i] = findViewById(mImageViewId[i]);
            mGroupViews[i] = findViewById(mGroupViewId[i]);
            mGroupViews[i].setOnClickListener(this);
        }
    }

    /**
     * 设置默认被选中的 item
     *
     * @param position 默认被选中的 item
     */
    public void setDefaultSelected(int position) {
        // Goes through the same listener check as a click. With no listener set, or if onTabClick
        // returns true, nothing is selected. Call setTabChooseListener first.
        clickTabItem(position);
    }

    /**
     *  当 item 被点击的时候, 需要回调给调用方,选择回调就是为了这个
     *
     *  @param mTabChooseListener 当 item 被点击的时候, 需要回调给调用方
     */
    public void setTabChooseListener(OnMainTabItemClickListener mTabChooseListener) {
        this.mTabChooseListener = mTabChooseListener;
    }

    /**
     * 设置发布按钮点击事件
     *
     * @param listener 点击事件监听
     */
    public void setOnClickPublishListener(View.OnClickListener listener) {
        mPublishView.setOnClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        // An id matching none of the groups falls through to position 0.
        int tabPosition = 0;
        if (view.getId() == mGroupViewId[0])
            tabPosition = 0;
        else if (view.getId() == mGroupViewId[1])
            tabPosition = 1;
        else if (view.getId() == mGroupViewId[2])
            tabPosition = 2;
        else if (view.getId() == mGroupViewId[3])
            tabPosition = 3;

        // Tapping the tab that is already selected does not reselect or animate. It only reports
        // the repeat tap.
        if (mCurrentSelected == tabPosition) {
            if (mTabChooseListener != null) {
                mTabChooseListener.onTabDoubleClick(tabPosition);
            }
            return;
        }
        clickTabItem(tabPosition);
    }

    /**
     * 触发 tab item 被点击的动作,另外 tab 只提供了 4 个, 也就是说 position 最大也只能有 3
     *
     * @param position 哪一个 tab item 被触发, 下标从 0 开始
     */
    private void clickTabItem(int position) {
        /* 参数范围检查 */
        if (position < 0 || position >= mSizeofButton)
            return;

        /* 回调给上层, 只有设置了回调且允许点击, 才继续后面的流程 */
        if (mTabChooseListener == null || mTabChooseListener.onTabClick(position)) {
            // A null listener also stops the selection here. A listener returning true vetoes the
            // change and leaves mCurrentSelected as it was.
            return;
        }

        /* 刷新选中的界面显示效果 */
        setCheckItem(false, mCurrentSelected);
        // The previous highlight is cleared first. The initial -1 is skipped by setCheckItem's
        // range check.
        setCheckItem(true, position);
        mCurrentSelected = position;
        startAnim(position);
    }

    /**
     * 刷新界面中对应选中 tab item 的显示样式
     *
     * @param isSelect 选中状态
     * @param position tab item 下表
     */
    private void setCheckItem(boolean isSelect, int position) {
        if (position >= 0 && position < mSizeofButton) {
            mImageViews[position].setSelected(isSelect);
        }
    }

    /**
     * 当 item 被点击的时候, 动画效果
     *
     * @param position item 位置
     */
    private void startAnim(int position) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Scale dips to 0.8, overshoots to 1.2 and settles at 1.0, while alpha fades in from 0.3.
        // All three run together over 350 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mImageViews[position], "scaleX", 1f, 0.8f, 1.2f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mImageViews[position], "scaleY", 1f, 0.8f, 1.2f, 1.0f);
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(mImageViews[position], "alpha", 0.3f, 1f);

        animatorSet.play(animatorX)
                .with(animatorY)
                .with(animatorA);

        animatorSet.setDuration(350);
        animatorSet.start();
    }

    /** 处理 item 点击事件, 用于回调给调用着 */
    public interface OnMainTabItemClickListener {
        /**
         * 当 item 点击的时候, 回调给调用侧, 是否允许继续执行点击命令(刷新图标)
         *
         * @param position 哪一个 tab item 被触发, 下标从 0 开始
         * @return true:拦截点击命令  false:允许点击
         */
        boolean onTabClick(int position);

        /**
         * 当前的 item 被二次点击, 这里回调给调用者, 让调用者获知类型是刷新
         *
         * @param position tab item 下标
         */
        void onTabDoubleClick(int position);
    }
}
