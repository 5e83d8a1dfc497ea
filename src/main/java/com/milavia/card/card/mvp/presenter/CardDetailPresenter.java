/*
 * Drives the card detail screen for one card id, which setId must set before any request.
 * httpRequestData loads the detail and caches it in detailBean. After the server accepts a follow
 * or collect request, the cached bean is changed locally and passed back to the view instead of
 * being loaded again. Loading dialogs are shown in onStart and dismissed in onComplete.
 */
package com.milavia.card.card.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.milavia.card.card.bean.CardDetailBean;
import com.milavia.card.card.mvp.CardModel;
import com.milavia.card.card.mvp.view.ICardDetailView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;

/**
 * 名片详情-Presenter
 */
public class CardDetailPresenter extends BasePresenter<ICardDetailView> {


    private final CardModel cardModel = new CardModel();
    private String id;
    /**
     * Holds the last detail that was parsed. The follow and collect success handlers change this
     * same object.
     */
    private CardDetailBean detailBean;


    public CardDetailPresenter(ICardDetailView iView) {
        super(iView);
    }


    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取名片详情
     *
     * @param showLoading 是否显示dialog
     */
    public void httpRequestData(boolean showLoading) {

        cardModel.httpRequestCardDetailData(id, new HttpRequestCallBack() {

            @Override
            public void onStart(String requestUrl) {
                super.onStart(requestUrl);
                // The dialog is shown only when asked for, but onComplete always dismisses it.
                if (showLoading)
                    getView().showLoading();
            }

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResultBean) {
                // The view hears of the result only when parsing gives a non-null bean.
                detailBean = JSON.parseObject(responseResultBean.getData().toString(), CardDetailBean.class);
                if (detailBean != null)
                    getView().handledCardDetail(detailBean);
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().dismissLoading();
            }
        });
    }


    /**
     * 点击关注按钮
     */
    public void httpPostFollow() {
        cardModel.httpPostFollow(id, new HttpRequestCallBack() {

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResultBean) {
                // 更新关注
                if (detailBean != null) {
                    // Updates the cached follow state with setFollowStatusAuto instead of fetching
                    // again. If no detail has been loaded, nothing changes and the view is not
                    // told.
                    detailBean.setFollowStatusAuto();
                    getView().handledFollowResult(detailBean);
                }
                return false;
            }
        });
    }


    /***
     * 点击收藏
     */
    public void httpPostCollect() {
        cardModel.httpPostCollect(id, new HttpRequestCallBack() {
            @Override
            public void onStart(String requestUrl) {
                super.onStart(requestUrl);
                getView().showLoading();
            }

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResultBean) {
                if(detailBean!=null){
                    detailBean.setAutoCardStatus();
                }
                // Unlike the follow path, the view is notified here even when detailBean is null.
                getView().handledAddCardResult(detailBean);
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().dismissLoading();
            }
        });
    }

}
