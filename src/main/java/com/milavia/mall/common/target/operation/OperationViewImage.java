/*
 * Parses the param string as a JSON array of image strings and opens the image browser at index 0;
 * a param that yields no list or an empty list opens nothing.
 */
package com.milavia.mall.common.target.operation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.mall.common.target.ITargetOperation;
import com.milavia.mall.common.target.OperationBean;

import java.util.List;

/**
 * 描　述：查看图片
 */
public class OperationViewImage implements ITargetOperation {

    @Override
    public void apply(Context context, OperationBean bean) {
        List<String> imageList = JSON.parseArray(bean.getParamStr(), String.class);
        if(imageList!=null&&!imageList.isEmpty()){
             ImageBrowserHelper.startImageBrowser(context,imageList,0);
        }
    }

}
