/*
 * Parses one business item from the string under "data" in its JSON, binds it to its view and
 * turns taps into actions. Taps on the item and on its head open screens through the router, while
 * interest and collect taps are posted on the bus as events carrying the item id and its current
 * flag. When a reply arrives, the fragment finds this cell by its template id and calls the update
 * methods. These rewrite the flag and redraw the view if it is still bound.
 */
package com.milavia.card.index.index.bean.cell;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.milavia.card.index.index.bean.bean.IndexBusinessItemBean;
import com.milavia.card.index.index.view.IndexTemplateBusinessItemView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.eventbus.BusSupport;
import com.tmall.wireless.tangram.eventbus.Event;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

public class IndexTemplateBusinessItemCell extends BaseCell<IndexTemplateBusinessItemView> {

    private IndexBusinessItemBean businessItemBean;

    /**
     * The view bound right now, kept so the update methods can redraw it after a reply; null while
     * no view is bound.
     */
    private IndexTemplateBusinessItemView itemView;

    @Override
    public void parseWith(@NonNull JSONObject data, @Nullable MVHelper resolver) {
        super.parseWith(data, resolver);
        businessItemBean = JSON.parseObject(data.optString("data"), IndexBusinessItemBean.class);
    }

    @Override
    public void bindView(@NonNull IndexTemplateBusinessItemView view) {
        super.bindView(view);
        itemView = view;
        // When parsing gave no bean, the view gets neither data nor listeners, and both bus
        // methods send nothing.
        if (businessItemBean != null) {
            view.setOnClickListener(v -> MyRouter.goBusinessDetails(v.getContext(), businessItemBean.getId()));
            view.setOnClickHeadListener(v -> MyRouter.goCardDetail(v.getContext(), businessItemBean.getCreateId()));
            view.setOnClickInterestListener(v -> sendClickInterestBusEvent());
            view.setOnClickCollectListener(v -> sendClickCollectBusEvent());
            view.bindBean(businessItemBean);
        }
    }

    @Override
    public void unbindView(@NonNull IndexTemplateBusinessItemView view) {
        super.unbindView(view);
        // Cleared only when the view being unbound is the one this cell holds, so an unbind of
        // some other view leaves the current reference alone.
        if (itemView == view) {
            itemView = null;
        }
    }

    public void updateInterestStatus(String id,boolean isInterest){
        if(businessItemBean.getId().equals(id)){
            // Stored as the string "1" or "0"; a reply for another item id leaves both the bean
            // and the view unchanged.
            businessItemBean.setIsInterest(isInterest ? "1" : "0");
            if (itemView != null) {
                itemView.bindInterestStatus(businessItemBean);
            }
        }
    }

    public void updateCollectStatus(String id,boolean isCollected){
        if(businessItemBean.getId().equals(id)){
            businessItemBean.setIsCollect(isCollected ? "1" : "0");
            if (itemView != null) {
                itemView.bindCollectStatus(businessItemBean);
            }
        }
    }

    private void sendClickInterestBusEvent() {
        if (serviceManager != null && businessItemBean != null) {
            BusSupport busSupport = serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_business_interest";
            event.appendArg("id", businessItemBean.getId());
            // Sends the flag as it is before the tap; the bean changes only later, when
            // updateInterestStatus runs.
            event.appendArg("value",businessItemBean.getIsInterest());
            busSupport.post(event);
        }
    }

    private void sendClickCollectBusEvent() {
        if (serviceManager != null && businessItemBean != null) {
            BusSupport busSupport = serviceManager.getService(BusSupport.class);
            Event event = new Event();
            event.type = "click_business_collect";
            event.appendArg("id", businessItemBean.getId());
            event.appendArg("value",businessItemBean.getIsCollect());
            busSupport.post(event);
        }
    }
}
