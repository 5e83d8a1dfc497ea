/*
 * Parses one recommended resource and its template id from the JSON, binds them to the resource
 * view and wires its taps. The item, follow, chat and card taps each first check the user's
 * resource permission and show a tip when the check fails. Taps that pass open the card detail,
 * open a single chat, show the card QR code image, or post a follow event on the bus. The fragment
 * later finds this cell by the template id and calls updateFollowStatus, which stores the new
 * focus flag and redraws the bound view.
 */
package com.milavia.card.index.index.bean.cell;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.card.index.index.bean.bean.IndexResBean;
import com.milavia.card.index.index.view.IndexTemplateResItemView;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.widget.MyToast;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class IndexTemplateResItemCell extends BaseCell<IndexTemplateResItemView> {

    private String templateId;
    private IndexResBean indexResBean;
    private IndexTemplateResItemView templateResItemView;

    @Override
    public void parseWith(@NonNull JSONObject data, @Nullable MVHelper resolver) {
        super.parseWith(data, resolver);
        //获取模板ID
        MLog.d("推荐资源：" + data.toString());
        // The top-level "id" is the template id; it travels in the follow event so that the reply
        // can be routed back to this cell through findCellById.
        templateId = data.optString("id");
        indexResBean = JSON.parseObject(data.optString("data"), IndexResBean.class);
    }

    @Override
    public void bindView(@NonNull IndexTemplateResItemView view) {
        super.bindView(view);
        templateResItemView = view;
        if (indexResBean != null) {
            view.bindData(indexResBean);
            // The voice handler receives the intro value itself rather than a click lambda.
            view.setOnClickVoiceListener(indexResBean.getVoiceIntroduce());//水声点击事件
            view.setOnClickListener(v -> {//跳转卡片详情
                if (checkPermission()) MyRouter.goCardDetail(view.getContext(), String.valueOf(indexResBean.getId()));
            });
            view.setOnClickFollowListener(v -> {//关注点击事件
                if (checkPermission()) sendClickFollowBusEvent();
            });
            view.setOnClickSingleTalkListener(v -> {//单聊点击
                if (checkPermission()) MyRouter.goSingleChat(v.getContext(), indexResBean.getImUsername());
            });
            view.setOnClickVideoListener(v -> {//名片点击
                if (checkPermission()) ImageBrowserHelper.startImageBrowser(v.getContext(), indexResBean.getCardQrcodeUrl());
            });
        }
    }

    @Override
    public void unbindView(@NonNull IndexTemplateResItemView view) {
        super.unbindView(view);
        if (templateResItemView == view) templateResItemView = null;
    }

    /**
     * 校验用户的资源权限，不通过时提示
     *
     * @return true-通过；
     */
    private boolean checkPermission() {
        // A fresh service instance is made for the check and again for the tip text.
        if (PermissionServiceImpl.newInstance().hasPermissionRes()) return true;
        MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipRes());
        return false;
    }

    public void updateFollowStatus(String resId, boolean isFollow) {
        // The numeric id is compared as text, so an id of 42 matches a resId of "42".
        if (String.valueOf(indexResBean.getId()).equals(resId)) {
            indexResBean.setIsFocus(isFollow ? 1 : 0);
            if (templateResItemView != null) templateResItemView.bindFollowStatus(indexResBean);
        }
    }

    /**
     * 通过总线发送关注点击事件
     */
    private void sendClickFollowBusEvent() {
        if (serviceManager != null && indexResBean != null) {
            BusSupport busSupport = serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_res_follow";
            event.appendArg("id", String.valueOf(indexResBean.getId()));
            event.appendArg("templateId", templateId);
            // The value is the focus flag before the tap, as text, for example "0" when the
            // resource is not yet followed.
            event.appendArg("value",String.valueOf(indexResBean.getIsFocus()));
            busSupport.post(event);
        }
    }
}
