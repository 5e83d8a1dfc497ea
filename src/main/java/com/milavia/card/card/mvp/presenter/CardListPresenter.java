/*
 * Keeps the card folder list and its paging state. httpRequestData and httpRequestData2 both page
 * through card endpoints, and they share one parameter map and one paginationBean. The response to
 * a first page clears the accumulated list, and later pages are added to it. The same public
 * baseBeans list is passed to the view after each load. Setting a remark and handling an item
 * click both use positions in that list.
 */
package com.milavia.card.card.mvp.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavia.card.card.bean.CardBean;
import com.milavia.card.card.mvp.view.ICardListView;
import com.milavia.mall.common.base.BaseBean;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.router.MyRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 名片夹-主目录列表-Presenter
 */
public class CardListPresenter extends BasePresenter<ICardListView> {


    /**
     * One list instance that is changed in place and passed to the view on every load, so the view
     * and this class see the same contents.
     */
    public final List<CardBean> baseBeans = new ArrayList<>();
    private PaginationBean paginationBean;
    private TreeMap<String, Object> parameter = new TreeMap<>();


    public CardListPresenter(ICardListView iView) {
        super(iView);
        parameter.put("pageNo", "1");
        // The pagination starts from a simulation() instance and is overwritten from each
        // response, so it is never null when load-more reads its page number.
        this.paginationBean = new PaginationBean().simulation();
    }


    /**
     * 请求列表数据
     */
    public void httpRequestData(boolean isRefresh) {
        // A refresh asks for page 1. Loading more after page 3 asks for page 4.
        int pageNo = 1;
        if (!isRefresh) {
            // 加载更多
            pageNo = paginationBean.getPageNo() + 1;
        }
        parameter.put("pageNo", String.valueOf(pageNo));
        String url = "mine/card/getCardList";
        doGet(url, url, parameter, new HttpRequestCallBack() {

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResultBean) {

                // The pagination is copied before the isFirstPage check, so the check refers to
                // the response just received.
                paginationBean.copy(responseResultBean.getPageBean());
                // The header counts come from the response data. Fastjson's getIntValue gives 0
                // for a missing key.
                int unreadNum = responseResultBean.getData().getIntValue("unreadNum");
                int receiveNum = responseResultBean.getData().getIntValue("receiveNum");
                getView().handledHeader(unreadNum, receiveNum);
                if (paginationBean.isFirstPage()) {
                    baseBeans.clear();
                }
                List<CardBean> baseBeanList = JSON.parseArray(responseResultBean.getData().getString("data"), CardBean.class);
                // A null parse result becomes an empty list, so addAll never gets null.
                baseBeans.addAll(baseBeanList == null ? new ArrayList<>() : baseBeanList);
                getView().handledList(baseBeans, paginationBean);
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }

    /**
     * 请求列表数据
     *
     * @param type
     */
    public void httpRequestData2(boolean isRefresh, String type) {
        // Paging works as in httpRequestData, but the endpoint depends on type and no header
        // counts are read.
        int pageNo = 1;
        if (!isRefresh) {
            // 加载更多
            pageNo = paginationBean.getPageNo() + 1;
        }
        parameter.put("pageNo", String.valueOf(pageNo));
        String url;

        // "un_read" selects unread cards and "received" selects received cards. Any other value,
        // null included, falls back to the full list.
        if ("un_read".equals(type)) {
            // 未读
            url = "mine/card/getUnreadCard";
        } else if ("received".equals(type)) {
            // 已收
            url = "mine/card/getReceiveCard";
        } else {
            // 全部
            url = "mine/card/getCardList";
        }

        doGet(url, url, parameter, new HttpRequestCallBack() {

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResultBean) {
                paginationBean.copy(responseResultBean.getPageBean());
                if (paginationBean.isFirstPage()) {
                    baseBeans.clear();
                }
                List<CardBean> baseBeanList = JSON.parseArray(responseResultBean.getData().getString("data"), CardBean.class);
                baseBeans.addAll(baseBeanList == null ? new ArrayList<>() : baseBeanList);
                getView().handledList(baseBeans, paginationBean);
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }



    /**
     * 设置备注
     * @param position 位置
     * @param remark 备注
     */
    public void httpSetCardRemark(int position,String remark){
        // Nothing happens on an empty list. The position must also be a valid index, because get
        // is called without a range check.
        if(baseBeans!=null&&!baseBeans.isEmpty()){
            CardBean cardBean= baseBeans.get(position);
            // The card id is formatted into the path, and the new remark is sent as the "alias"
            // parameter.
            String remarkUrl=String.format("mine/card/aliasUser/%s", cardBean.getId());
            TreeMap<String,Object> map=new TreeMap<>();
            map.put("alias",remark);
            doPost("mine/card/aliasUser/%s",remarkUrl,map, new HttpRequestCallBack(){
                @Override
                public void onStart(String requestUrl) {
                    super.onStart(requestUrl);
                    getView().showLoading();;
                }

                @Override
                public boolean onSuccess(String requestUrl, ResponseResultBean data) {
                    // On success, the first bean whose id matches gets the new alias locally, and
                    // the view is refreshed without fetching again.
                    for (CardBean bean : baseBeans) {
                        if(cardBean.getId()==bean.getId()){
                            bean.setAlias(remark);
                            break;
                        }
                    }
                    getView().handledListBySetRemark();
                    return false;
                }

                @Override
                public void onComplete(String requestUrl) {
                    super.onComplete(requestUrl);
                    getView().httpRequestComplete();;
                }
            });
        }
    }



    public void onItemClick(View view, int position){
        // Only items of type 1 are treated as cards; a tap opens the detail page with the id as a
        // string. Other types are ignored.
        BaseBean baseBean = baseBeans.get(position);
        // 1: 名片条目
        if (baseBean.getItemType() == 1) {
            CardBean cardBean=(CardBean)baseBean;
            MyRouter.goCardDetail(view.getContext(), String.valueOf(cardBean.getId()));
        }

    }

}
