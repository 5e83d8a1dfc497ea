// Stand-in for the router library's completion listener (the library is not served); written from the app's callers.
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {
    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
