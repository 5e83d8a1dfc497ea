/*
 * Supplies the user header cell, which shows the current account's data in the bound view. When a
 * user is present, bind also adds handlers for sharing the card, editing it, and opening the
 * follow, fans, collect, score and meet pages. The user is read from the account service in
 * parseWith and read again in updateMessage. The last bound view is kept so updateMessage can
 * redraw it in place. Sharing is allowed only when the permission service grants it.
 */
package com.milavia.card_personal.cell;

import com.milavia.base.library.android.AppManager;
import com.milavia.card_personal.view.PersonalTemplateMainHeadView;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.mall.common.widget.MyToast;
import com.milavia.mall.common.widget.dialog.ShareCardDialog;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : 用户头部cell
 */
public class PersonalMainTemplateHeadCell extends BaseCell<PersonalTemplateMainHeadView> {

    /**
     * Account data as of the last read; while it is null the header gets neither data nor
     * listeners.
     */
    private UserBean userBean;
    /**
     * The view most recently passed to bindView, kept for updateMessage.
     */
    private PersonalTemplateMainHeadView mainHeadView;

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
        userBean = AccountServiceImpl.getInstance().getUserData();
    }

    /**
     * Re-reads the account data and redraws the remembered view. If either is null nothing is
     * drawn, so a call before bindView only refreshes the field.
     */
    public void updateMessage() {
        userBean = AccountServiceImpl.getInstance().getUserData();
        if (userBean != null) {
            if (mainHeadView != null) {
                mainHeadView.bindBean(userBean);
            }
        }
    }

    @Override
    public void bindView(PersonalTemplateMainHeadView view) {
        super.bindView(view);
        mainHeadView = view;
        // If no user existed at parse time, no listeners are set here, and updateMessage only
        // binds data. The buttons therefore stay without handlers until bindView runs again with a
        // user.
        if (userBean != null) {
            view.bindBean(userBean);
            view.setOnClickSendCaedListener(v -> {
                if (checkPermissionSendCard()) {
                    new ShareCardDialog(AppManager.newInstance().currentActivity()).show();
                }
            });
            view.setOnClickEditListener(v -> MyRouter.goWebLightFont(v.getContext(), Constants.getEditCardUrl()));
            view.setOnClickFollowListener(v -> MyRouter.goWeb(v.getContext(), Constants.getPersonalFollowUrl()));
            view.setOnClickFansListener(v -> MyRouter.goWeb(v.getContext(), Constants.getPersonalFansUrl()));
            view.setOnClickCollectListener(v -> MyRouter.goWeb(v.getContext(), Constants.getPersonalCollectUrl()));
            view.setOnClickScoreListener(v -> MyRouter.goWeb(v.getContext(), Constants.getPersonalScoreUrl()));
            view.setOnClickMeetListener(v -> MyRouter.goWeb(v.getContext(), Constants.getPersonalMeetUrl()));
        }
    }

    /**
     * Returns true when sending is permitted. Otherwise it shows the permission service's tip in a
     * toast and returns false, so no share dialog opens.
     */
    private boolean checkPermissionSendCard() {
        if (PermissionServiceImpl.newInstance().hasPermissionSendCard()) {
            return true;
        } else {
            MyToast.getInstance().show(PermissionServiceImpl.newInstance().getPermissionTipSendCard());
            return false;
        }
    }
}
