/*
 * Loads paged VIP earning records for one open type and keeps every page received so far in one
 * list. bindType should run before requests so that openType is in the query. Each response
 * updates paginationBean, resets the list on a first page, appends the parsed records and passes
 * the whole list to the view.
 */
package com.milavia.card_personal.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.milavia.card_personal.bean.agent.VipRecordBean;
import com.milavia.card_personal.mvp.view.IVipRecordView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class VipRecordPresenter extends BasePresenter<IVipRecordView> {
    /**
     * Accumulates records across pages. The view receives this same list after every response.
     */
    private List<VipRecordBean> data = new ArrayList<>();

    public VipRecordPresenter(IVipRecordView view) {
        super(view);
        // This works even though parameter is declared below, because field initializers run
        // before the constructor body.
        parameter.put("pageNo", "1");
    }

    protected final PaginationBean paginationBean = new PaginationBean().simulation();
    protected final TreeMap<String, Object> parameter = new TreeMap<>();

    public void bindType(String type) {
        parameter.put("openType", type);
    }

    public void httpRequestData(boolean isFirstPage) {
        int pageNo = isFirstPage ? 1 : paginationBean.getNextPageNo();
        parameter.put("pageNo", String.valueOf(pageNo));
        final String apiTag = "user/agent/userEarning";

        doGet(apiTag, apiTag, parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String jsonString, ResponseResultBean bean) {
                paginationBean.copy(bean.getPageBean());
                // The reset follows the server's page bean, not the isFirstPage argument of the
                // request.
                if (paginationBean.isFirstPage()) {
                    data.clear();
                }
                List<VipRecordBean> list = JSON.parseArray(bean.getData().getString("data"), VipRecordBean.class);
                // A null parse result, for example when "data" is absent, counts as an empty page.
                if (list == null) {
                    list = new ArrayList<>();
                }
                data.addAll(list);
                getView().handledRecordData(data, paginationBean);
                return false;
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                getView().httpRequestComplete();
            }
        });
    }
}
