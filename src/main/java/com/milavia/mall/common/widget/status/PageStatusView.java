/*
 * A white full-area view for empty page states, showing an icon and a message taken from the
 * IPageStatusView maps for the current status code. setPageStatus stores the code and either hides
 * the whole view for PAGE_STATUS_DEFAULT or shows it with that code's icon and title. build puts
 * it back to the hidden default. Tapping the icon hands the stored code to the refresh listener so
 * the page can reload.
 */
package com.milavia.mall.common.widget.status;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavia.mall.common.R;
import com.milavia.mall.common.widget.MyImageView;
import com.milavia.mall.common.widget.MyTextView;

public class PageStatusView extends FrameLayout implements IPageStatusView, View.OnClickListener {

    private MyImageView mImageView;
    private MyTextView mTextView;
    /**
     * Starts at PAGE_STATUS_DEFAULT and is what onClick passes to the refresh listener.
     */
    private int mCurrentStatus = 0;
    private OnRefreshListener<PageStatusView> mRefreshListener;

    public PageStatusView(Context context) {
        super(context);
        initViews(context);
    }

    public PageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PageStatusView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initViews(context);
    }

    private void initViews(Context context) {
        // 白色默认背景
        super.setBackgroundColor(Color.WHITE);
        // 添加子布局文件
        LayoutInflater.from(context)
                .inflate(R.layout.common_view_default_layout, this, true);
        this.mImageView = findViewById(R.id.common_default_view_iv_icon);
        // Only the icon takes clicks; the message text does not trigger a refresh.
        this.mImageView.setOnClickListener(this);
        this.mTextView = findViewById(R.id.common_default_view_tv_message);
    }

    /**
     * 设置重新加载监听器
     *
     * @param mRefreshListener 重新刷新监听回调
     */
    @Override
    public void setOnRefreshListener(OnRefreshListener<PageStatusView> mRefreshListener) {
        this.mRefreshListener = mRefreshListener;
    }

    /**
     * 页面直接设置文字及其对应的icon的方法，方便设置自定的文字
     *
     * @param status 页面状态码
     * @param title  页面文字
     */
    public void setPageStatus(@IPageStatusMode int status, String title) {
        // Order matters: the status call first loads the map title, then the given title replaces
        // it. With PAGE_STATUS_DEFAULT the title is set on a hidden text view.
        this.setPageStatus(status);
        this.setPageTitle(title);
    }

    /**
     * @param status 页面状态码
     */
    @Override
    public void setPageStatus(@IPageStatusMode int status) {
        // Any code outside 0 to 7, for example 8, is in neither map and throws before any state
        // changes.
        if (!PAGE_STATUS_TITLE.containsKey(status)
                || !PAGE_STATUS_ICON.containsKey(status)) {
            throw new NullPointerException("请设置正确的页面状态码！");
        }
        this.mCurrentStatus = status;
        // The default status hides the view itself as well as both children, so it takes no space
        // in the layout.
        if (status == PAGE_STATUS_DEFAULT) {
            super.setVisibility(GONE);
            mImageView.setVisibility(GONE);
            mTextView.setVisibility(GONE);
        } else {
            super.setVisibility(VISIBLE);
            mImageView.setVisibility(VISIBLE);
            mTextView.setVisibility(VISIBLE);
            // For example, status 6 loads the PAGE_STATUS_NO_ORDER icon and title from the two
            // maps.
            setPageIcon(PAGE_STATUS_ICON.get(status));
            setPageTitle(PAGE_STATUS_TITLE.get(status));
        }
    }

    /**
     * @param drawable 设置页面图片
     */
    @Override
    public void setPageIcon(Drawable drawable) {
        this.mImageView.setImageDrawable(drawable);
    }

    /**
     * @param resId 设置页面图片
     */
    @Override
    public void setPageIcon(int resId) {
        this.mImageView.setImageResource(resId);
    }

    @Override
    public void setPageTitle(String str) {
        this.mTextView.setText(str);
    }

    public void setPageTitleHtml(String html) {
        this.mTextView.setHtmlText(html);
    }

    /**
     * 正式构建页面
     *
     * @return PageStatusView
     */
    @Override
    public PageStatusView build() {
        this.setPageStatus(PAGE_STATUS_DEFAULT);
        return this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.common_default_view_iv_icon) {
            if (null != mRefreshListener) {
                mRefreshListener.refreshData(this, this.mCurrentStatus);
            }
        }
    }
}
