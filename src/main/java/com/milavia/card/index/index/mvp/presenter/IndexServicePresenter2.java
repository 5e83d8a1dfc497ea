/*
 * Loads the first-level service categories into mTabBeans and marks one of them as checked. It
 * then uses the checked category's id to page through that category's service list. A tab click
 * only moves the check flag, so the caller must call httpRequestServiceData again to load the new
 * category. A service request returns early while no tabs are loaded, because getCheckedId is
 * empty then. Both requests tell the view they have finished in onComplete.
 */
package com.milavia.card.index.index.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean2;
import com.milavia.card.index.index.mvp.view.IIndexServiceView2;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.service.MyService;

import java.util.ArrayList;
import java.util.List;

public class IndexServicePresenter2 extends IndexBasePresenter<IIndexServiceView2> {
    /**
     * The view receives this same list object in handleSerVicedMenus, so later check-flag changes
     * made by clickTopMenus show through it as well.
     */
    private final List<IndexServiceTabBean2> mTabBeans = new ArrayList<>();

    public IndexServicePresenter2(IIndexServiceView2 iBaseView) {
        super(iBaseView);
        MLog.d("index", "服务-创建P");
    }

    /**
     * 一级分类的点击事件
     * @param position ;
     */
    public void clickTopMenus(int position) {
        if (!mTabBeans.isEmpty()) {
            // Exactly one tab is checked when position is in range. A position such as -1 or
            // size() clears every flag, and getCheckedId then falls back to the first tab.
            for (int i = 0; i < mTabBeans.size(); i++) {
                mTabBeans.get(i).setCheck(position == i);
            }
        }
    }

    /**
     * 获取当前选中的一级分类ID
     * @return ;
     */
    public String getCheckedId() {
        if (mTabBeans == null || mTabBeans.isEmpty()) {
            return "";
        }

        // This is the fallback when no flag is set. For tabs A, B and C with none checked, the
        // result is A's id.
        String checkId = mTabBeans.get(0).getId();

        // If several tabs are checked, the first one wins.
        for (IndexServiceTabBean2 tabBean : mTabBeans) {
            if (tabBean.isCheck()) {
                checkId = tabBean.getId();
                break;
            }
        }
        return checkId;
    }

    /**
     * 查询一级分类数据
     */
    public void httpRequestTabData() {
        MLog.d("index", "服务-获取一级分类数据");
        final String url = "homepage/serviceMain/getServiceType";
        doGet(url, url, null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String json, ResponseResultBean resultBean) {
                List<IndexServiceTabBean2> beans = JSON.parseArray(resultBean.getData().getString("data"), IndexServiceTabBean2.class);
                mTabBeans.clear();
                // A null parse result becomes an empty list, so the view always gets a list.
                mTabBeans.addAll(beans == null ? new ArrayList<>() : beans);
                if (!mTabBeans.isEmpty()) {
                    // Each reload resets the selection to the first tab.
                    mTabBeans.get(0).setCheck(true);
                }
                getView().handleSerVicedMenus(mTabBeans);
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().httpRequestComplete();
            }
        });
    }

    /**
     * 查询服务列表
     *
     * @param isRefresh true:刷新数据，false:加载下一页
     */
    public void httpRequestServiceData(boolean isRefresh) {
        MLog.d("index", "服务-获取服务列表数据");
        // No request is made until the tab data has loaded.
        if (TextUtils.isEmpty(getCheckedId())) return;
        parameter.put("pageNo", getPage(isRefresh));
        parameter.put("serviceTypeId", getCheckedId());
        final String url = "homepage/serviceMain/getListByServiceTypeId";
        doGet(url, url, parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String json, ResponseResultBean resultBean) {
                // The page info must be copied before paginationBean is passed to the view.
                paginationBean.copy(resultBean.getPageBean());
                JSONObject dataObject = resultBean.getData();

                indexFragmentParse.parseSerVice2(dataObject.getJSONArray("data"));
                getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
                // The permission field is optional and is only forwarded when it is present.
                if (dataObject.containsKey("permission")) {
                    MyService.getPermissionService().updateServicePermission(dataObject.getString("permission"));
                }
                return false;
            }

            @Override
            public void onComplete(String url) {
                super.onComplete(url);
                getView().httpRequestComplete();
            }
        });
    }

}
