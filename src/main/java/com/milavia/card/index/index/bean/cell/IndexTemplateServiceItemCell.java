/*
 * Parses one recommended service item, binds it to its view and opens the service detail on tap,
 * but only when the item carries no permission text.
 */
package com.milavia.card.index.index.bean.cell;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavia.card.index.index.bean.bean.IndexServiceItemBean;
import com.milavia.card.index.index.view.IndexTemplateServiceItemView;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.widget.MyToast;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * 推荐服务
 */
public class IndexTemplateServiceItemCell extends BaseCell<IndexTemplateServiceItemView> {

    private IndexServiceItemBean serviceItemBean;

    @Override
    public void parseWith(@NonNull JSONObject data, @Nullable MVHelper resolver) {
        super.parseWith(data, resolver);
        serviceItemBean = JSON.parseObject(data.optString("data"), IndexServiceItemBean.class);
    }

    @Override
    public void bindView(@NonNull IndexTemplateServiceItemView view) {
        super.bindView(view);
        if (serviceItemBean != null) {
            view.bindBean(serviceItemBean);
            // The bean is read at tap time, and this listener exists only after the null check
            // above.
            view.setOnClickListener(v -> {
                if (checkPermission())
                    MyRouter.goServiceDetails(v.getContext(), serviceItemBean.getId());
            });
        }
    }

    /**
     * Reads the permission field of the parsed bean, so it relies on bindView having found a bean.
     * Non-empty text is both the refusal and the toast message, while null or empty text lets the
     * tap through.
     */
    public boolean checkPermission() {
        //检测用户是否有权限进去该业务详情，如果有则无提示文案
        if (TextUtils.isEmpty(serviceItemBean.getPermission()))
            return true;
        MyToast.getInstance().show(serviceItemBean.getPermission());
        return false;
    }
}
