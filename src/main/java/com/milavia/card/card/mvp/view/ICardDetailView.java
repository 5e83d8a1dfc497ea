/*
 * View callbacks for a card detail screen: receiving card details and the results of adding the
 * card and of following.
 */
package com.milavia.card.card.mvp.view;

import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.mall.common.base.mvp.IBaseView;

/**
 * 证书
 */
public interface ICardDetailView extends IBaseView {

    void handledCardDetail(CardDetailBean cardDetailBean);

    void addCard2Friend();

    void handledAddCardResult(CardDetailBean bean);

    void handledFollowResult(CardDetailBean bean);

}
