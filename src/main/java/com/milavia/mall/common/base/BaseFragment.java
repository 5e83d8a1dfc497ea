/*
 * Base fragment that inflates getLayoutId in onCreateView, calls initViews on the new view, and
 * later calls initData from onActivityCreated, so data binding always follows view binding. Two
 * flags, mViewCreated and mIsShowToUser, record whether the view exists and whether the fragment
 * is visible; onHiddenChanged, the ViewPager callbacks and onResume update or read them to decide
 * when to call onMResume. The nested listener turns ViewPager page changes into those callbacks
 * for a list or array of fragments. Loading, toast, finish and fragment-removal helpers mirror
 * BaseActivity.
 */
package com.milavia.mall.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.loading.LoadingHelper;

import java.util.List;

public abstract class BaseFragment extends Fragment {

  /** fragment 销毁保存数据的key */
  public static final String KEY_FRAGMENT_LIFE_SAVE_INSTANCE = "save_instance_status";
  /** fragment 是否创建了View , true 创建 , false 未创建或正在创建 */
  protected boolean mViewCreated = false;
  /** 是否显示到用户面前 */
  protected boolean mIsShowToUser = false;

  protected View mContentView;

  /**
   * 设置布局
   */
  @LayoutRes
  public abstract int getLayoutId();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both flags start false on every creation, including re-creation from saved state, so
    // onResume stays silent until onActivityCreated sets them.
    mViewCreated = false;
    mIsShowToUser = false;

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflates without attaching to the container, leaving the fragment manager to add the
    // returned view.
    mContentView = inflater.inflate(getLayoutId(), container, false);
    initViews(mContentView, savedInstanceState);
    // Detaches the view if it already has a parent, because adding a view that has a parent throws
    // IllegalStateException.
    ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
    if (viewGroup != null) {
      viewGroup.removeView(mContentView);
    }
    return mContentView;
  }

  /**
   * 绑定控件
   */
  protected abstract void initViews(View viewGroup, Bundle savedInstanceState);

  @Override
  public void onViewCreated(@Nullable View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mViewCreated = true;
    if (savedInstanceState != null) {
      /**
       * 非正常销毁，可以恢复一些数据
       */
      savedInstanceState.putInt(KEY_FRAGMENT_LIFE_SAVE_INSTANCE, 0);
    }

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Both flags become true here, and initData receives mContentView, the same view that
    // initViews bound.
    mViewCreated = true;
    mIsShowToUser = true;
    initData(mContentView, savedInstanceState);

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    /**
     * 正常保存销毁
     */
    outState.putInt(KEY_FRAGMENT_LIFE_SAVE_INSTANCE, 1);
  }

  /**
   * 绑定视图的数据
   */
  protected void initData(View view, Bundle savedInstanceState) {

  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Follows show and hide transactions; onMResume runs each time the fragment is shown again,
    // without checking mViewCreated.
    this.mIsShowToUser = !hidden;
    /**
     * Fragment 切换可见性时
     */
    if (!hidden) {
      onMResume();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    /**
     * App 激活时
     */
    if (mIsShowToUser && mViewCreated) {
      // Only a fragment with a view that is marked visible gets onMResume when the app resumes;
      // for example, a page the pager listener marked unselected has mIsShowToUser false and is
      // skipped.
      onMResume();
    }
  }

  /**
   * onResume 时
   */
  public void onMResume() {

  }

  /** 提示用户有新消息 */
  public void onPersonalMessageHandled() {

  }

  /** 设置 Fragment 是否显示给用户 */
  public void setShowToUser(boolean showToUser) {
    this.mIsShowToUser = showToUser;
  }

  /**
   * viewPager切换到该Fragment时回调
   *
   * @param index 位于第index个
   */
  public void onViewPagerSelected(int index) {
    // Only sets the flag; onMResume is not called here, so the selected page reacts on the next
    // onResume or show.
    this.setShowToUser(true);
  }

  public void onViewPagerUnSelected(int index) {
    this.setShowToUser(false);
  }

  public void onBackPressed(View view) {
    // Delegates to the host's onBackPressed(View) only when the host is a BaseActivity; any other
    // host ignores the call.
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).onBackPressed(view);
    }
  }

  /**
   * ViewPager 选中监听
   */
  public static class MallFragmentPageSelectListener<T extends BaseFragment> implements ViewPager.OnPageChangeListener {

    /**
     * Only one of the two holders is set, depending on which constructor ran; onPageSelected
     * checks both.
     */
    private List<T> mallFragments1;
    private T[] mallFragments2;

    public MallFragmentPageSelectListener(List<T> mallFragments) {
      mallFragments1 = mallFragments;
    }

    public MallFragmentPageSelectListener(T[] mallFragments) {
      mallFragments2 = mallFragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Each page change calls back every fragment: the one at position is selected and all others
      // are unselected; for example, position 1 of three calls unselected(0), selected(1),
      // unselected(2).
      if (mallFragments1 != null) {
        for (int i = 0; i < mallFragments1.size(); i++) {
          if (position == i) {
            mallFragments1.get(i).onViewPagerSelected(i);
          } else {
            mallFragments1.get(i).onViewPagerUnSelected(i);
          }
        }
      }

      if (mallFragments2 != null) {
        for (int i = 0; i < mallFragments2.length; i++) {
          if (position == i) {
            mallFragments2[i].onViewPagerSelected(i);
          } else {
            mallFragments2[i].onViewPagerUnSelected(i);
          }
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  }


  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Tears down the loading helper whenever any fragment is destroyed, the same call BaseActivity
    // makes.
    LoadingHelper.newInstance().onDestroy();
  }

  public void finish() {
    if (getActivity() != null) {
      getActivity().finish();
    }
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

  public void showToast(String info) {
    MyToast.getInstance().show(info);
  }

  public void showToast(int res) {
    // Passes the resource id straight to MyToast, while BaseActivity resolves the string first.
    MyToast.getInstance().show(res);
  }

  @Override
  public Context getContext() {
    // Tries the attached context, then the activity, then the layout inflater's context; if
    // getLayoutInflater throws IllegalStateException, null is returned.
    if (super.getContext() != null) {
      return super.getContext();
    }
    if (getActivity() != null) {
      return getActivity();
    }
    try {
      if (getLayoutInflater() != null) {
        return getLayoutInflater().getContext();
      }
    } catch (IllegalStateException e) {
      return null;
    }
    return null;
  }

  /**
   * 移除Fragment
   */
  protected void removeFragment(FragmentManager manager, String tag) {
    // Works like BaseActivity.removeFragment: an unknown tag is ignored, and the commit is allowed
    // after state has been saved.
    Fragment fragment = manager.findFragmentByTag(tag);
    if (fragment != null) {
      manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
  }

}
