/*
 * Drives a service listing with two levels of category tabs. A tree of top-level tabs with child
 * tags is loaded first, and the selected child's id becomes the "ServiceTypeId" filter for paged
 * service requests. mTabBeans, mCurrentType1Position and mServiceTypeId form the shared selection
 * state, which only exists after httpRequestTabData loads a non-empty tree. A top-level click
 * swaps the tag list shown, a tag click changes the selection within the current tab, and both set
 * mServiceTypeId for the next service request.
 */
package com.milavia.card.index.index.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.index.index.bean.bean.IndexServiceTabBean;
import com.milavia.card.index.index.mvp.view.IIndexServiceView;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.service.MyService;

import java.util.ArrayList;
import java.util.List;

public class IndexServicePresenter extends IndexBasePresenter<IIndexServiceView> {

    /**
     * Index into mTabBeans of the checked top-level tab. clickType2Item acts on the tab at this
     * index.
     */
    private int mCurrentType1Position = 0;
    private final List<IndexServiceTabBean> mTabBeans = new ArrayList<>();
    private String mServiceTypeId;

    public IndexServicePresenter(IIndexServiceView view) {
        super(view);
    }

    /**
     * Checks exactly the tab at position and unchecks all others. It then takes the type id from
     * that tab's getSelectChild result and hands the view that tab's child list.
     */
    public void clickType1Item(int position) {
        mCurrentType1Position = position;
        final IndexServiceTabBean tabBean = mTabBeans.get(position);
        if (!mTabBeans.isEmpty()) {
            for (int i = 0; i < mTabBeans.size(); i++) {
                IndexServiceTabBean tabBean1 = mTabBeans.get(i);
                tabBean1.setCheck(position == i);
            }
        }
        mServiceTypeId = tabBean.getSelectChild().getId();
        getView().handleSerViceTags(tabBean.getChild());
    }

    public void clickType2Item(int childPosition) {
        // The child click goes to the current top-level tab. The type id is then read again from
        // that tab so it follows the new selection.
        mTabBeans.get(mCurrentType1Position).clickChild(childPosition);
        IndexServiceTabBean tabBean = mTabBeans.get(mCurrentType1Position);
        mServiceTypeId = tabBean.getSelectChild().getId();
        // clickType1Item hands over a new tag list, whereas this only reports a change to the
        // current one.
        getView().notifyDataChangedTags(tabBean.getChild());
    }

    public void httpRequestTabData() {
        doGet("homepage/serviceMain/getTree", "homepage/serviceMain/getTree", null, new HttpRequestCallBack() {
            @Override
            public void onStart(String requestUrl) {
                super.onStart(requestUrl);
                getView().showLoading();
            }

            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                //得到父节点集合
                List<IndexServiceTabBean> tabBeans = JSON.parseArray(responseResult.getData().getString("dataList"), IndexServiceTabBean.class);
                mTabBeans.clear();
                // A missing "dataList" gives an empty list, and the menu handler below still runs
                // with it.
                mTabBeans.addAll(tabBeans == null ? new ArrayList<>() : tabBeans);
                if (!mTabBeans.isEmpty()) {
                    mTabBeans.get(0).setCheck(true);
                    // The type id is read from the first tab before the clickChild(0) loop runs
                    // over all tabs.
                    mServiceTypeId = mTabBeans.get(0).getSelectChild().getId();
                    //默认选中第一个
                    for (IndexServiceTabBean tabBean : mTabBeans) {
                        tabBean.clickChild(0);
                    }
                }
                getView().handleSerVicedMenus(mTabBeans);
                if (!mTabBeans.isEmpty()) {
                    getView().handleSerViceTags(mTabBeans.get(0).getChild());
                }
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                // Closes the loading state opened in onStart.
                getView().dismissLoading();
                getView().httpRequestComplete();
            }
        });
    }

    public void httpRequestServiceData(boolean isFirstPage) {
        parameter.put("pageNo", getPage(isFirstPage));
        // Reads the id set by the last tab load or click, so the listing follows the current
        // selection.
        parameter.put("ServiceTypeId", mServiceTypeId);
        doGet("homepage/serviceMain/getList", "homepage/serviceMain/getList", parameter, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String requestUrl, ResponseResultBean responseResult) {
                paginationBean.copy(responseResult.getPageBean());
                JSONObject data = responseResult.getData();
                indexFragmentParse.parseSerVice(data.getJSONArray("data"), paginationBean.isFirstPage());
                getView().handledTemplateList(indexFragmentParse.getData(), paginationBean);
                //更新权限
                if (data.containsKey("permission")) {
                    MyService.getPermissionService().updateServicePermission(data.getString("permission"));
                }
                return false;
            }

            @Override
            public void onComplete(String requestUrl) {
                super.onComplete(requestUrl);
                getView().httpRequestComplete();
            }
        });
    }
}
