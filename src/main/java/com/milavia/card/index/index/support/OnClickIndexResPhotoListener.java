/*
 * Handles a photo click by opening the card detail page for the current account, passing its id as
 * a string. It does nothing when there is no user data.
 */
package com.milavia.card.index.index.support;

import android.view.View;

import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

public class OnClickIndexResPhotoListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        UserBean accountBean = AccountServiceImpl.getInstance().getUserData();
        if (accountBean != null) {
            MyRouter.goCardDetail(v.getContext(), String.valueOf(accountBean.getId()));
        }
    }
}
