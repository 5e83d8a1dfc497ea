/*
 * View contract that receives one page of VIP record entries with its pagination data, and a
 * signal when the request finishes.
 */
package com.milavia.card_personal.mvp.view;

import com.milavia.card_personal.bean.agent.VipRecordBean;
import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import java.util.List;

/**
 * 代理后台中心
 */
public interface IVipRecordView extends IBaseView {
    void handledRecordData(List<VipRecordBean> data, PaginationBean paginationBean);
    void httpRequestComplete();
}
