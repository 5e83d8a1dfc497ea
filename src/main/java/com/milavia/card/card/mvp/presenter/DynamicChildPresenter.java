/*
 * Adapts DynamicPresenter to one feed tab, chosen by a CommonDynamicParamBean. setType stores the
 * bean and copies its extra params into the inherited parameter map, so it must run before
 * httpRequestData. Each request sets the page name, writes pageNo and passes the work to the
 * superclass method that matches the type.
 */
package com.milavia.card.card.mvp.presenter;

import com.milavia.card.card.bean.CommonDynamicParamBean;
import com.milavia.card.card.mvp.view.IDynamicView;

import java.util.HashMap;
import java.util.Set;

/**
 * 动态子presenter
 */
public class DynamicChildPresenter extends DynamicPresenter {

    private CommonDynamicParamBean paramBean;


    public DynamicChildPresenter(IDynamicView paramIDynamicView) {
        super(paramIDynamicView);
    }

    /**
     * 设置类型
     *
     * @param paramBean
     */
    public void setType(CommonDynamicParamBean paramBean) {
        this.paramBean = paramBean;
        // Extra params are copied once and stay in the shared map for every later request. A key
        // that already exists is overwritten.
        HashMap<String, String> params = paramBean.getParams();
        if (params != null && !params.isEmpty()) {
            // 添加额外的参数
            Set<String> keys = params.keySet();
            for (String key : keys) {
                parameter.put(key, params.get(key));
            }
        }

    }


    public void httpRequestData(boolean isRefresh) {

        super.setPageName(paramBean.getType());

        // A refresh asks for page 1. Loading more after page 2 asks for page 3.
        int pageNo = 1;
        if (!isRefresh) {
            // 加载更多
            pageNo = paginationBean.getPageNo() + 1;
        }
        parameter.put("pageNo", String.valueOf(pageNo));
        // "MAIN" is matched in upper case and the other types in lower case. An unknown type sends
        // no request, although pageNo has already been written.
        if ("MAIN".equals(paramBean.getType())) {
            // main
            super.httpRequestDynamicMain(isRefresh);
        } else if ("circle".equals(paramBean.getType())) {
            // group
            super.httpRequestDynamicGroup(paramBean.getCircleId(), isRefresh);
        } else if ("study".equals(paramBean.getType())) {
            // study
            super.httpRequestDynamicStudy(paramBean.getStudyId(), isRefresh);
        } else if ("publish".equals(paramBean.getType())) {
            // publish
            super.httpRequestPublishDynamic(isRefresh, "");
        } else if ("card".equals(paramBean.getType())) {
            // card
            super.httpRequestDynamicUser(paramBean.getUserId(), isRefresh);
        }
    }

}
