/*
 * View contract for the publish list: receives template pages with paging data, long-press delete
 * requests and request-completion signals.
 */
package com.milavia.card_personal.mvp.view;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

/**
 * 个人名片中心
 */
public interface IPersonalPublishView extends IBaseView {
    void handledTemplateList(JSONArray templateData, PaginationBean paginationBean);
    /**
     * Arguments come template id first, then item id.
     */
    void preDeleteDynamic(String templateId, String id);
    void preDeleteBusiness(String templateId, String id);
    void handledDeleteBusiness(String id, String templateId);
    void httpRequestComplete();
}
