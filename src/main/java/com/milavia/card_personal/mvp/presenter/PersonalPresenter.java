/*
 * Fetches the current user's details, stores the response data as JSON through the account
 * service, and then tells the view to refresh. The view is also notified through
 * httpRequestComplete when the request completes.
 */
package com.milavia.card_personal.mvp.presenter;

import com.milavia.card_personal.mvp.view.IPersonalView;
import com.milavia.mall.common.base.mvp.BasePresenter;
import com.milavia.mall.common.network.HttpRequestCallBack;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

public class PersonalPresenter extends BasePresenter<IPersonalView> {
    public PersonalPresenter(IPersonalView view) {
        super(view);
    }

    public void httpRequestUserInfo() {
        doGet("mine/user/getDetail", "mine/user/getDetail", null, new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String jsonString, ResponseResultBean bean) {
                // Saving comes before handledRefreshMessage, so the stored user data is already
                // updated when the view is notified.
                AccountServiceImpl.getInstance().saveUserBean(bean.getData().toJSONString());
                getView().handledRefreshMessage();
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
