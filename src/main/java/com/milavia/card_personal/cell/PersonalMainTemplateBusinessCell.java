/*
 * Supplies the business section cell of the personal page; it parses no data of its own, and on
 * bind it sets three click handlers on the view. Two of them open web pages whose addresses come
 * from Constants. The third chooses between the city-agent application and the VIP code page,
 * based on the signed-in user's city-agent flag.
 */
package com.milavia.card_personal.cell;

import com.milavia.card_personal.view.PersonalTemplateMainBusinessView;
import com.milavia.mall.common.base.bean.UserBean;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : 商务版（学院、积分商城、城市代理）
 */
public class PersonalMainTemplateBusinessCell extends BaseCell<PersonalTemplateMainBusinessView> {

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
    }

    @Override
    public void bindView(PersonalTemplateMainBusinessView view) {
        super.bindView(view);
        view.setOnClickCollageListener(v -> MyRouter.goWeb(v.getContext(), Constants.getUnionCollege()));
        view.setOnClickMallListener(v -> MyRouter.goWeb(v.getContext(), Constants.getScoreMall()));
        view.setOnClickAgentListener(v -> {
            UserBean userData = AccountServiceImpl.getInstance().getUserData();
            // The user is read when the click happens, not when the view is bound. A null user is
            // treated like a flag of 0, so a signed-out or not yet loaded account goes to the
            // application page.
            if (userData == null || userData.getCityAgent() == 0) {
                // 去申请城市代理
                MyRouter.goCityAgent(v.getContext());
            } else {
                // 已是城市代理，跳转 VIP 码页面
                MyRouter.goVIPCode(v.getContext());
            }
        });
    }
}
