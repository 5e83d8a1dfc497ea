/*
 * Parses one study item, binds it to its view and routes its taps. A tap on the item opens the
 * study detail, while apply and interest taps are posted on the bus with the item id and the
 * current flag as text. Once the server replies, the fragment finds this cell by template id and
 * calls updateSignStatus or updateInterestStatus. These store the flag as 1 or 0 and let the bound
 * view redraw that part.
 */
package com.milavia.card.index.index.bean.cell;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavia.card.index.index.bean.bean.IndexStudyItemBean;
import com.milavia.card.index.index.view.IndexTemplateStudyItemView;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class IndexTemplateStudyItemCell extends BaseCell<IndexTemplateStudyItemView> {

    /**
     * Parsed from the string under "data"; when it is null, bindView attaches neither data nor
     * listeners.
     */
    private IndexStudyItemBean itemBean;

    /**
     * Set on bind and cleared on unbind of the same view, so the updates only redraw a view this
     * cell still holds.
     */
    private IndexTemplateStudyItemView studyItemView;

    @Override
    public void parseWith(@NonNull JSONObject data, @Nullable MVHelper resolver) {
        super.parseWith(data, resolver);
        MLog.d("学习ITEM数据："+data);
        itemBean = JSON.parseObject(data.optString("data"), IndexStudyItemBean.class);
    }

    public void updateInterestStatus(String id,boolean isInterest){
        // An id that differs from the item's leaves the bean and the view as they are.
        if(itemBean.getId().equals(id)){
            itemBean.setIsInterest(isInterest ? 1 : 0);
            if(studyItemView != null){
                studyItemView.handledInterest(itemBean);
            }
        }
    }

    public void updateSignStatus(String id,boolean isApply){
        if(itemBean.getId().equals(id)){
            itemBean.setIsApply(isApply ? 1 : 0);
            if(studyItemView != null){
                studyItemView.handledApply(itemBean);
            }
        }
    }

    @Override
    public void bindView(@NonNull IndexTemplateStudyItemView view) {
        super.bindView(view);
        studyItemView = view;
        if(itemBean != null){
            view.bindBean(itemBean);
            view.setOnClickApplyListener(v -> sendClickApplyBusEvent());
            view.setOnClickInterestListener(v -> sendClickInterestBusEvent());
            view.setOnClickListener(v -> MyRouter.goStudyDetails(v.getContext(),itemBean.getId()));
        }
    }

    @Override
    public void unbindView(@NonNull IndexTemplateStudyItemView view) {
        super.unbindView(view);
        if(studyItemView == view){
            studyItemView = null;
        }
    }

    private void sendClickInterestBusEvent(){
        if (serviceManager != null && itemBean != null) {
            BusSupport busSupport = serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_study_interest";
            event.appendArg("id", itemBean.getId());
            // An interest flag of 1 is sent as "1"; it is the value from before the tap, since
            // only the update method changes it.
            event.appendArg("value",String.valueOf(itemBean.getIsInterest()));
            busSupport.post(event);
        }
    }

    private void sendClickApplyBusEvent(){
        if (serviceManager != null && itemBean != null) {
            BusSupport busSupport = serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_study_apply";
            event.appendArg("id", itemBean.getId());
            event.appendArg("value",String.valueOf(itemBean.getIsApply()));
            busSupport.post(event);
        }
    }

}
