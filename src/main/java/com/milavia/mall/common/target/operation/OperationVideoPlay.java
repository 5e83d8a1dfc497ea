/*
 * Treats the param string as a video URL and opens it with MyRouter.goVideoPlayer, passing an
 * empty string as the third argument; an empty URL does nothing.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;
import android.text.TextUtils;

import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.router.MyRouter;

/**
 * 描　述：播放视频
 */
public class OperationVideoPlay implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        String url = bean.getParamStr();
        if(!TextUtils.isEmpty(url)){
            MyRouter.goVideoPlayer(context,url,"");
        }
    }


}
