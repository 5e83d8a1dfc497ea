// Stand-in for the QQ SDK (not served here): there is no QQ app, so sign-in and share answer failure.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
