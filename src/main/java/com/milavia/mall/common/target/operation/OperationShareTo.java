/*
 * Parses the param string into a ShareBean and shares it from an activity taken from the context
 * or, failing that, AppManager's current activity; without an activity or a bean nothing happens.
 * showShare starts the share directly when the types string parses to exactly one channel, and
 * otherwise opens a ShareDialog listing the parsed channels. The mall ShareUtils parses, while the
 * third-party ShareUtils starts the share.
 */
package com.milavia.mall.common.target.operation;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavia.base.library.android.AppManager;
import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;
import com.milavia.mall.common.util.share.ShareBean;
import com.milavia.mall.common.util.share.ShareUtils;
import com.milavia.third.dialog.ShareDialog;
import com.milavia.util.util.ContextUtils;

/**
 * 描　述：分享功能
 */
public class OperationShareTo implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        Activity activity = ContextUtils.getActivity(context);
        if(activity==null){
            activity = AppManager.newInstance().currentActivity();
        }
        if(activity!=null){
            ShareBean shareBean = JSON.parseObject(bean.getParamStr(), ShareBean.class);
            if(shareBean!=null){
                showShare(activity,shareBean);
            }
        }
    }

    public void showShare(Activity activity,ShareBean shareBean){
        String types = shareBean.getTypes();
        // Zero parsed types also takes the dialog branch, since only a size of exactly one skips
        // it.
        if(ShareUtils.parseShareTypes(types).size()==1){
            com.milavia.third.share.ShareUtils.startShare(activity,ShareUtils.parseTarget(shareBean).setShareTarget(ShareUtils.judgeType(types)));
        }else{
            new ShareDialog.Builder()
                    .setTargetList(ShareUtils.parseShareTypes(types))
                    .setShareBuilder(ShareUtils.parseTarget(shareBean))
                    .build(activity).show();

        }
    }
}
