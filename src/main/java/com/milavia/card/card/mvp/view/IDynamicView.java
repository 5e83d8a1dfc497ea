/*
 * View callbacks for a feed screen: parsed template entries with pagination, request completion, a
 * like click to send, and like and delete results.
 */
package com.milavia.card.card.mvp.view;

import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import org.json.JSONArray;

/**
 * 动态
 */
public interface IDynamicView extends IBaseView {

    void handledTemplateList(JSONArray data, PaginationBean paginationBean);

    void httpRequestComplete();

    void httpPostLikeDynamic(String id, String templateId, boolean liked);

    void handledLikeResult(String id, String templateId);

    void handledDeleteDynamic(String templateId, String id);
}
