/*
 * Base activity that owns a single presenter. It obtains the presenter from the subclass's
 * createPresenter during onBeforeCreate. It forwards onResume, onPause and onDestroy to the
 * presenter after the activity's own super calls, and drops it once destroyed.
 */
package com.milavia.mall.common.base.mvp;

import android.os.Bundle;

import com.milavia.mall.common.base.BaseActivity;

public abstract class BaseMvpActivity<V extends IBaseView, MP extends BasePresenter<V>> extends BaseActivity {
    /**
     * 用于控制层操作的实例
     */
    protected MP mPresenter;

    /**
     * Throws rather than returning null: before onBeforeCreate, after onDestroy, or when
     * createPresenter returned null.
     */
    public final MP getPresenter() {
        if (mPresenter == null) {
            throw new NullPointerException("请正确初始化Presenter实例！");
        }
        return mPresenter;
    }

    @Override
    protected void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // Clearing the field makes getPresenter fail fast after destruction instead of handing
            // out a destroyed presenter.
            mPresenter = null;
        }
    }

    protected abstract MP createPresenter();
}
