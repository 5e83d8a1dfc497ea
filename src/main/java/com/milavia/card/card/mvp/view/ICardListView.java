/*
 * View callbacks for a paged card list: a page with its pagination, a remark update, request
 * completion and two header counts.
 */
package com.milavia.card.card.mvp.view;

import com.milavia.card.card.bean.CardBean;
import com.milavia.mall.common.base.mvp.IBaseView;
import com.milavia.mall.common.network.bean.PaginationBean;

import java.util.List;

public interface ICardListView extends IBaseView {

    void handledList(List<CardBean> data, PaginationBean pagination);

    void handledListBySetRemark();

    void httpRequestComplete();

    void handledHeader(int top, int handshake);
}
