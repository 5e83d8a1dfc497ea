/*
 * Hosts a MyWebView inside a fragment. newInstance stores the address in the arguments, initViews
 * finds and configures the web view and reads the address back, and initData, which BaseFragment
 * runs after initViews, loads it. The fragment registers itself as the web view's event and
 * external-event listener, so progress, title and scroll callbacks arrive at the overridable
 * methods below. Lifecycle calls are forwarded to the web view, and onDestroy destroys it and
 * nulls the field, after which every method that checks mWebView does nothing.
 */
package com.milavia.mall.common.android.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.milavia.mall.common.R;
import com.milavia.mall.common.base.BaseFragment;
import com.milavia.mall.common.widget.webview.MyWebView;
import com.milavia.mall.common.widget.webview.interfase.IWebExternalEvent;
import com.milavia.webview.interfase.WebViewEvent;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment extends BaseFragment implements WebViewEvent, IWebExternalEvent {

  /**
   * Address to load; initViews overwrites it from the "url" argument whenever arguments exist,
   * replacing any value given earlier through setUrl.
   */
  protected String url;
  protected FrameLayout frameLayout;
  protected MyWebView mWebView;
  protected ProgressBar mProgressBar;

  public static WebViewFragment newInstance(String url) {
    WebViewFragment fragment = new WebViewFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.common_webview_fragment_layout;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public MyWebView getWebView() {
    return mWebView;
  }

  @Override
  protected void initViews(View viewGroup, Bundle savedInstanceState) {
    frameLayout = viewGroup.findViewById(R.id.common_fragment_web_group);
    mWebView = viewGroup.findViewById(R.id.common_fragment_web);
    // Passes two false flags and a portrait orientation to the web view's video settings.
    mWebView.setVideoConfig(false, false, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    mWebView.setWebViewEvent(this);
    mWebView.setWebExternalEvent(this);
    // A fragment created with new instead of newInstance has no arguments, so url keeps whatever
    // setUrl stored.
    if (getArguments() != null) {
      url = getArguments().getString("url");
    }
  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    super.initData(view, savedInstanceState);
    // Runs after initViews, so the web view and url are both set; a null or empty url is ignored
    // by loadUrl.
    loadUrl(url);
  }

  public void loadUrl(String url) {
    // Skips loading when the view was never bound or has been destroyed, or when url is null or
    // empty.
    if (mWebView != null && !TextUtils.isEmpty(url)) {
      mWebView.loadUrl(url);
    }
  }

  /**
   * The dynamic-height setting is applied even when url is empty and nothing is loaded.
   */
  public void loadUrl(String url, boolean isDynamicHeight) {
    // 是否需要动态改变自身的高度
    mWebView.setDynamicHeight(isDynamicHeight);
    if (!TextUtils.isEmpty(url)) {
      mWebView.loadUrl(url);
    }
  }

  /**
   * Returns true when the web view used the back step to go to its previous page, and false when
   * the host should handle back itself, including after destruction.
   */
  public boolean goBack() {
    if (mWebView != null && mWebView.canGoBack()) {
      mWebView.goBack();
      return true;
    }
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mWebView != null) {
      mWebView.onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mWebView != null) {
      mWebView.onPause();
    }
  }

  @Override
  public void onDestroy() {
    // Stops loading, detaches child views and destroys the web view before the fragment's own
    // teardown; any throwable is only printed, and finally makes sure super.onDestroy still runs.
    try {
      if (mWebView != null) {
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      super.onDestroy();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards every activity result to the web view unchanged while it exists.
    if (mWebView != null) {
      mWebView.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    getActivity();
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {

  }

  @Override
  public void onPageFinished(WebView view, String url) {

  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Shows the bar while progress is below 100 and hides it at 100 or more; for example, 40 sets
    // progress 40 and keeps it visible. Nothing happens while mProgressBar is null.
    if (mProgressBar != null) {
      mProgressBar.setProgress(newProgress);
      if (newProgress >= 100) {
        mProgressBar.setVisibility(View.GONE);
      } else {
        mProgressBar.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onScrollChanged(int l, int t, int old_l, int old_t) {

  }

  @Override
  public void setHeadTheme(boolean isDarkTheme) {

  }
}
