/*
 * Declares what a presenter may ask of a screen: finishing, a loading indicator, and toasts.
 */
package com.milavia.mall.common.base.mvp;

public interface IBaseView {

    void finish();

    void showLoading();

    void showLoading(String message);

    void dismissLoading();

    void showToast(int stringRes);

    void showToast(String s);
}
