/*
 * Opens the card detail page of the logged-in user when the attached view is clicked; if the
 * account service holds no user data, the click does nothing.
 */
package com.milavia.card_personal.support;

import android.view.View;

import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

public class OnClickMyPhotoListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        UserBean bean = AccountServiceImpl.getInstance().getUserData();
        if (bean == null)
            return;
        MyRouter.goCardDetail(view.getContext(), String.valueOf(bean.getId()));
    }

}
