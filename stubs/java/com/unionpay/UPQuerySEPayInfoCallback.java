// Stand-in for the UnionPay SDK (not served here): there is no wallet or payment plug-in, so nothing is paid.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String payType, String seType, int code, Bundle extra);

    void onError(String errorCode, String errorDesc, String extraInfo, String issuerName);
}
