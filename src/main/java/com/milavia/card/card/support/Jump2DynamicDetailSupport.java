/*
 * A click listener that opens the detail web page for one post, built by
 * Constants.getCircleDetailUrl, with sharing and the post id passed along; a null or empty id
 * makes the click do nothing.
 */
package com.milavia.card.card.support;

import android.text.TextUtils;
import android.view.View;

import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.router.MyRouter;

public class Jump2DynamicDetailSupport implements View.OnClickListener {

    public Jump2DynamicDetailSupport(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    private String dynamicId;

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(dynamicId)) {
            MyRouter.goWebWithShare(v.getContext(), Constants.getCircleDetailUrl(dynamicId), dynamicId);
        }
    }
}
