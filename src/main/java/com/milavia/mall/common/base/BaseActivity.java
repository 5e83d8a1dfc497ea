/*
 * Base activity whose onCreate runs a fixed setup sequence driven by overridable boolean switches:
 * optional registration with AppManager, full-screen flags, the swipe-back helper, status- and
 * navigation-bar immersion, optional message broadcast registration, then content inflation and
 * initViews. With the common style, the subclass layout is inflated into the content slot of a
 * shared layout that also holds a CommonHeadView, whose left button goes back and whose title
 * follows the activity title. onDestroy releases what onCreate registered. It also offers toast,
 * loading, keyboard and fragment-removal helpers.
 */
package com.milavia.mall.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.R;
import com.milavia.mall.common.android.broadcast.MessageBroadcastReceiver;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.header.CommonHeadView;
import com.milavia.mall.common.widget.header.IHeadView;
import com.milavia.mall.common.widget.loading.LoadingHelper;
import com.milavia.util.helper.statusbar.StatusBarGroupView;
import com.milavia.util.helper.statusbar.StatusBarHelper;
import com.milavia.util.util.ScreenUtils;
import com.milavia.util.util.system.InputMethodUtils;

import me.imid.swipebacklayout.lib.BackUtils;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements SwipeBackActivityBase {
  /** activity 销毁保存数据的key */
  public static final String KEY_ACTIVITY_LIFE_SAVE_INSTANCE = "save_instance_status";
  /**
   * Returned from getLayoutId to skip setting any content view, in both the common-style and plain
   * branches.
   */
  public static final int NONE_LAYOUT_RES = -1;
  protected StatusBarHelper mStatusBarHelper;
  /**
   * Created in onCreate, used by onPostCreate, findViewById and getSwipeBackLayout, and cleared in
   * onDestroy.
   */
  private SwipeBackActivityHelper mBackActivityHelper;
  protected CommonHeadView mCommonHeadView;
  /**
   * Non-null only when isNeedRegisterMessageBroadcast returned true in onBeforeCreate; onDestroy
   * uses that to decide whether to unregister.
   */
  private MessageBroadcastReceiver mMessageBroadcastReceiver;


  /**
   * True only when the subclass asks for immersion and the device supports it; used both to set
   * the window flags and to configure the root StatusBarGroupView.
   */
  public final boolean isImmerseStatusBarEnabled() {
    return isEnableImmerseStatusBar() && ScreenUtils.isSupportImmerseStatusBar();
  }

  /**
   * 设置布局
   *
   * @return 0 不调用系统的setContentView()方法
   */
  @LayoutRes
  protected abstract int getLayoutId();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with AppManager.finish in onDestroy; both calls are guarded by isManagerActivity, so
    // an override should return the same value for the whole life of the activity.
    if (isManagerActivity()) {
      AppManager.newInstance().addActivity(this);
    }
    // requestWindowFeature must be called before any content is set, so full screen is applied
    // ahead of setContentView below.
    if (isEnableFullScreen()) {
      setFullScreen();
    }
    mBackActivityHelper = new SwipeBackActivityHelper(this, isEnableSwipeBack());
    mStatusBarHelper = new StatusBarHelper(this);
    if (isImmerseStatusBarEnabled()) {
      mStatusBarHelper.setScreenFullStatusBar(this);
    }
    if (isEnableImmerseNavigationBar()) {
      mStatusBarHelper.setScreenFullNavigationBar(this);
    }
    // Runs after the helpers exist but before any content view, so subclasses can prepare state or
    // register listeners before layout inflation.
    onBeforeCreate(savedInstanceState);

    //使用控制栏
    if (isUseCommonStyle() && getLayoutId() != NONE_LAYOUT_RES) {
      // The shared layout supplies the status-bar root, the head view and the content slot; the
      // subclass layout is then inflated into that slot beneath the header.
      setContentView(R.layout.common_activity_base_layout);
      StatusBarGroupView mStatusBarGroupView = findViewById(R.id.common_activity_root_view);
      //设置为沉侵式状态栏
      mStatusBarGroupView.setEnableImmerseStatusBar(isImmerseStatusBarEnabled());
      mCommonHeadView = findViewById(R.id.common_fl_activity_head_group);
      configHeaderStyle(mCommonHeadView);
      FrameLayout contentViewGroup = findViewById(R.id.common_fl_activity_content_group);
      // Clears any children already in the slot so only the subclass layout occupies it.
      contentViewGroup.removeAllViews();
      getLayoutInflater().inflate(getLayoutId(), contentViewGroup);
    } else if (getLayoutId() != 0 && getLayoutId() != NONE_LAYOUT_RES && getLayoutId() != NONE_LAYOUT_RES) {
      setContentView(getLayoutId());
    }

    // Runs last, once the content exists, so overrides that call super get the status bar icon
    // theme chosen by isStatusBarDarkTheme.
    initViews(savedInstanceState);
  }


  /**
   * 配置头部
   */
  protected void configHeaderStyle(CommonHeadView headView) {
    // Wires the header's left button to onBackPressed(View) and copies the activity title, such as
    // the manifest label, only when it is non-empty.
    if (headView != null) {
      headView.setHeadLeftButtonClickListener(onBackPressEvent);
      CharSequence charSequence = getTitle();
      if (!TextUtils.isEmpty(charSequence)) {
        headView.setHeadTitle(charSequence.toString());
      }
    }

  }

  /**
   * 设置之前的准本
   */
  protected void onBeforeCreate(@Nullable Bundle savedInstanceState) {
    // The receiver passes each message string to onMessageReceive, which subclasses override to
    // react.
    if (isNeedRegisterMessageBroadcast()) {
      mMessageBroadcastReceiver = new MessageBroadcastReceiver();
      mMessageBroadcastReceiver.setMessageReceiverListener(this::onMessageReceive);
      // 注册消息广播
      MessageBroadcastReceiver.registerReceiver(this, mMessageBroadcastReceiver);
    }
  }

  protected void initViews(@Nullable Bundle savedInstanceState) {
    if (mStatusBarHelper != null) {
      mStatusBarHelper.setStatusBarThemeDark(this, isStatusBarDarkTheme());
    }
  }

  /**
   * 接收到新的消息
   */
  public void onMessageReceive(String data) {

  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    /**
     * 更新Intent，这样，下次getIntent()的时候，就返回这个新的Intent
     */
    setIntent(intent);

  }


  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Lets the swipe-back helper finish its setup once onCreate has completed.
    if (mBackActivityHelper != null) {
      mBackActivityHelper.onPostCreate(this);
    }
  }

  /**
   * 实例被销毁前 保存数据
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    /**
     * 正常保存销毁
     */
    outState.putInt(KEY_ACTIVITY_LIFE_SAVE_INSTANCE, 1);
  }


  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    /**
     * 非正常销毁，可以恢复一些数据
     */
    savedInstanceState.putInt(KEY_ACTIVITY_LIFE_SAVE_INSTANCE, 0);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Releases what onCreate and onBeforeCreate set up: the loading helper, the swipe-back helper,
    // the AppManager entry, the status bar helper and, if registered, the broadcast receiver.
    super.onDestroy();
    LoadingHelper.newInstance().onDestroy();
    this.mBackActivityHelper = null;
    if (isManagerActivity()) {
      AppManager.newInstance().finish(this);
    }
    if (mStatusBarHelper != null) {
      mStatusBarHelper.onDestroy();
      mStatusBarHelper = null;
    }
    if (mMessageBroadcastReceiver != null) {
      MessageBroadcastReceiver.unRegisterReceiver(this, mMessageBroadcastReceiver);
    }

  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    // Keeps the header title in step when the title changes after creation; before the header is
    // found, only the system title changes.
    if (mCommonHeadView != null) {
      mCommonHeadView.setHeadTitle(title.toString());
    }
  }

  protected void setFullScreen() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除顶部状态栏 显示
  }

  /** 是否启用返回滑动功能 */
  public boolean isEnableSwipeBack() {
    return true;
  }

  /**
   * 是否使用基础控制视图
   */
  public boolean isUseCommonStyle() {
    return true;
  }

  /**
   * 是否需要同步信息被修改 {@link MessageBroadcastReceiver }
   */
  public boolean isNeedRegisterMessageBroadcast() {
    return false;
  }

  /** 是否启用全屏 */
  public boolean isEnableFullScreen() {
    return false;
  }

  /** 启动沉侵式状态栏 */
  public boolean isEnableImmerseStatusBar() {
    return false;
  }

  /** 是否启用沉侵式导航会栏 */
  public boolean isEnableImmerseNavigationBar() {
    return false;
  }

  /** 状态栏的主题模式 */
  public boolean isStatusBarDarkTheme() {
    return true;
  }

  /**
   * 是否启动App activity栈中的回收管理
   */
  public boolean isManagerActivity() {
    return true;
  }

  @Override
  public void scrollToFinishActivity() {
    // Makes the window translucent first so the activity underneath shows while the swipe layout
    // scrolls this one away.
    BackUtils.convertActivityToTranslucent(this);
    SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
    if (swipeBackLayout != null) {
      swipeBackLayout.scrollToFinishActivity();
    }
  }

  public StatusBarHelper getStatusBarHelper() {
    return this.mStatusBarHelper;
  }

  @Override
  public SwipeBackLayout getSwipeBackLayout() {
    return mBackActivityHelper.getSwipeBackLayout();
  }

  /**
   * Bound when the activity is constructed, so the header's left button calls onBackPressed(View),
   * which subclasses can override to intercept back.
   */
  protected IHeadView.OnHeadButtonClickListener onBackPressEvent = this::onBackPressed;

  /**
   * Performs the normal system back; the View argument only matches the header listener signature.
   */
  public void onBackPressed(View view) {
    super.onBackPressed();
  }
  public void onRightPressed(View view) {

  }


  public void showToast(String info) {
    MyToast.getInstance().show(info);
  }

  public void showToast(int res) {
    MyToast.getInstance().show(getString(res));
  }

  public void showLoading() {
    LoadingHelper.newInstance().show(this.getContext());
  }

  public void showLoading(String text) {
    LoadingHelper.newInstance().show(this.getContext(), text);
  }

  public void dismissLoading() {
    LoadingHelper.newInstance().dismiss();
  }

  @NonNull
  @Override
  public <T extends View> T findViewById(int id) {
    T view = super.findViewById(id);
    // Falls back to the swipe-back helper when the id is not found in the activity's own
    // hierarchy, so views it owns can also be found by id.
    if (view == null && mBackActivityHelper != null) {
      return mBackActivityHelper.findViewById(id);
    }
    return view;
  }

  public void hideSoftKeyboard(View view) {
    InputMethodUtils.hideSoftInputFromWindow(view);
  }

  /**
   * 移除Fragment
   */
  protected void removeFragment(FragmentManager manager, String tag) {
    // An unknown tag does nothing; commitAllowingStateLoss lets the removal go through even after
    // onSaveInstanceState, though the change is then not kept in the saved state.
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment != null) {
      manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

  /**
   * Returns the activity itself, so activity helpers call getContext() the same way the fragment
   * helpers do.
   */
  public Context getContext() {
    return this;
  }
}
