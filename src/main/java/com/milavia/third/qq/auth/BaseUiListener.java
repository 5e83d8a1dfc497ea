/*
 * Empty IUiListener whose completion, error and cancel callbacks do nothing, so subclasses can
 * override them selectively.
 */
package com.milavia.third.qq.auth;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
