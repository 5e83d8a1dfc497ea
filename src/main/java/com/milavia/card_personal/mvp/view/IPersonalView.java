/*
 * View contract told when messages need refreshing and when a request completes.
 */
package com.milavia.card_personal.mvp.view;

import com.milavia.mall.common.base.mvp.IBaseView;

/**
 * 个人名片中心
 */
public interface IPersonalView extends IBaseView {
    void handledRefreshMessage();
    void httpRequestComplete();
}
