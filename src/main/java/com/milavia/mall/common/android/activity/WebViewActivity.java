/*
 * Shows one web page in MyWebView inside the BaseActivity frame. onBeforeCreate reads the intent
 * extras, and initViews wires the web view's callbacks back to this activity and loads the page.
 * The lifecycle methods pass resume, pause, activity results and destroy on to the web view.
 * Progress callbacks drive the progress bar, and title callbacks become the activity title, which
 * the share button reads together with the current url. The static NEED_REFRESH_ON_RESUME flag is
 * shared by every instance and is consumed by the first one to resume.
 */
package com.milavia.mall.common.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.milavia.mall.common.R;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.util.share.ShareBean;
import com.milavia.mall.common.util.share.ShareUtils;
import com.milavia.mall.common.widget.webview.MyWebView;
import com.milavia.mall.common.widget.webview.interfase.IWebExternalEvent;
import com.milavia.third.dialog.ShareDialog;
import com.milavia.webview.interfase.WebViewEvent;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页：url 为地址，dark_font 为状态栏深色文字(默认 true)，showShare 时头部有分享按钮
 */
public class WebViewActivity extends BaseActivity implements WebViewEvent, IWebExternalEvent {

    /**
     * 别的页面改了网页要显示的数据时置为 true，回到网页时重新加载一次
     */
    public static boolean NEED_REFRESH_ON_RESUME = false;

    private MyWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Read from the intent in onBeforeCreate and loaded in initViews; it is also the share link
     * while the web view reports no url of its own.
     */
    private String url;
    /**
     * Defaults to true when the caller passes no dark_font extra; setHeadTheme never changes it,
     * so isStatusBarDarkTheme always returns the intent's value.
     */
    private boolean darkFont;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_web_view;
    }

    @Override
    protected void onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        darkFont = getIntent().getBooleanExtra("dark_font", true);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mProgressBar = findViewById(R.id.common_activity_web_progress);
        mWebView = findViewById(R.id.common_activity_web);
        mWebView.setWebViewEvent(this);
        mWebView.setWebExternalEvent(this);
        // The share button is opt-in: when the extra is absent it reads as false and no right
        // button is set up here.
        if (getIntent().getBooleanExtra("showShare", false)) {
            mCommonHeadView.setHeadRightButton(getString(R.string.common_web_share));
            mCommonHeadView.setHeadRightButtonClickListener(this::onRightPressed);
        }
        // Loading starts only after both callbacks are set, so the first progress and title events
        // already reach this activity.
        mWebView.loadUrl(url);
    }

    @Override
    public boolean isStatusBarDarkTheme() {
        return darkFont;
    }

    /**
     * 分享当前网页
     */
    @Override
    public void onRightPressed(View view) {
        ShareBean shareBean = new ShareBean();
        // getTitle() holds the last page title from onReceivedTitle, or the activity's own title
        // before any page title arrives.
        shareBean.setTitle(getTitle() == null ? null : getTitle().toString());
        // The web view's url follows in-page navigation, so the link shared is the page now shown;
        // the starting url is used only while the web view reports none.
        shareBean.setUrl(mWebView.getUrl() == null ? url : mWebView.getUrl());
        new ShareDialog.Builder()
                .setTargetList(ShareUtils.parseShareTypes("wx,weixin_ring"))
                .setShareBuilder(ShareUtils.parseTarget(shareBean).setShareType(4))
                .build(this)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A post's page carries the post's id (MyRouter.goWebWithShare): the page's url share then
        // counts as the post's transfer, also when it comes back to the front. Other pages clear it.
        String id = getIntent().getStringExtra("id");
        IM.Companion.getInstance().setDTid(id == null ? "" : id);
        mWebView.onResume();
        // The flag is static, so it is cleared before reloading: only the first WebViewActivity to
        // resume after it was set reloads, and other open instances do not.
        if (NEED_REFRESH_ON_RESUME) {
            NEED_REFRESH_ON_RESUME = false;
            mWebView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web view's history first; the activity closes only when there is
        // no page left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed(View view) {
        // The header's back button takes the same path as the system back key, history included.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the web view, whichever request started it.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so no page load is still running when the view is torn
        // down, and both happen before the base class's own teardown.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A null title becomes an empty string, so the activity title is never null and
        // onRightPressed copies it as an empty string.
        setTitle(title == null ? "" : title);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        // The bar hides once progress reaches 100 and shows again when a new load reports less;
        // for example 35 shows it at 35 and 100 hides it.
        mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * 网页要求的头部主题：isWhite 时白字
     */
    @Override
    public void setHeadTheme(boolean isWhite) {
        // isWhite true gives white header text and passes false to setStatusBarThemeDark; false
        // gives black text and passes true.
        mCommonHeadView.setTextColor(isWhite ? Color.WHITE : Color.BLACK);
        // When mStatusBarHelper is null only the header text colour changes.
        if (mStatusBarHelper != null) {
            mStatusBarHelper.setStatusBarThemeDark(this, !isWhite);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }
}
