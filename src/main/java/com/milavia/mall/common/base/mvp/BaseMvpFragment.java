/*
 * Fragment base that owns a presenter. It creates the presenter in onCreate through
 * createPresenter and flags that this step ran. It forwards onResume, onPause and onDestroy after
 * the fragment's own super calls, then releases the presenter.
 */
package com.milavia.mall.common.base.mvp;

import android.os.Bundle;

import com.milavia.mall.common.base.BaseFragment;

public abstract class BaseMvpFragment<V extends IBaseView, MP extends BasePresenter<V>> extends BaseFragment {
    /**
     * 用于控制层操作的实例
     */
    protected MP mPresenter;
    /**
     * 是否已经创建了控制层Presenter并且初始化了
     */
    protected boolean mIsCreatedPresenter = false;

    public final MP getPresenter() {
        if (mPresenter == null) {
            throw new NullPointerException("请正确初始化Presenter实例！");
        }
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();//此处一般情况下不会为null，需要在子类对Presenter初始化
        // Set to true even when createPresenter returned null, and never reset in onDestroy. It
        // records that creation ran, not that a presenter currently exists.
        mIsCreatedPresenter = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // After this, getPresenter throws, even though mIsCreatedPresenter stays true.
            mPresenter = null;
        }
    }

    protected abstract MP createPresenter();
}
