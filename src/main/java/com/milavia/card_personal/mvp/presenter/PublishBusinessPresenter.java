/*
 * Loads the user's published business entries page by page, filtered by a check status, and
 * deletes single entries. Each response updates the shared pagination state, is turned into a
 * template list by PublishParse, and is handed to the view together with that pagination. A delete
 * reports the template id and item id back to the view.
 */
package com.milavia.card_personal.mvp.presenter;

import com.milavia.card_personal.mvp.parse.PublishParse;
import com.milavia.card_personal.mvp.view.IPersonalPublishView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.PaginationBean;
import com.milavia.mall.common.network.bean.ResponseResultBean;

import java.util.TreeMap;

public class PublishBusinessPresenter extends BasePresenter<IPersonalPublishView> {
    private final PublishParse publishParse = new PublishParse();
    private TreeMap<String, Object> parameter = new TreeMap<>();

    public PublishBusinessPresenter(IPersonalPublishView view) {
        super(view);
        parameter.put("pageNo", "1");
        this.paginationBean = new PaginationBean().simulation();
    }

    private PaginationBean paginationBean;

    public void httpRequestData(boolean firstPage, String checkStatus) {
        int pageNo = firstPage ? 1 : paginationBean.getNextPageNo();
        // The same parameter map is reused, so pageNo and checkStatus overwrite the values from
        // the previous request.
        parameter.put("pageNo", String.valueOf(pageNo));
        parameter.put("checkStatus", checkStatus);
        doGet("mine/user/getBusiness", "mine/user/getBusiness", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String jsonString, ResponseResultBean bean) {
                paginationBean.copy(bean.getPageBean());
                // getData then holds only this page, because parseBusiness clears the previous
                // list first.
                publishParse.parseBusiness(bean.getData().getJSONArray("data"), paginationBean.isFirstPage());
                getView().handledTemplateList(publishParse.getData(), paginationBean);
                return false;
            }

            @Override
            public void onComplete(String jsonString) {
                super.onComplete(jsonString);
                getView().httpRequestComplete();
            }
        });
    }

    public void httpDeleteData(String templateId, String id) {
        // The item id is part of the path, and the path also serves as the request tag.
        String apiTag = String.format("homepage/business/delete/%s", id);
        doDelete(apiTag, apiTag, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String jsonString, ResponseResultBean bean) {
                getView().handledDeleteBusiness(templateId, id);
                return false;
            }
        });
    }
}
