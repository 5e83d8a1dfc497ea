/*
 * Supplies the VIP entry cell. It holds no data, and on bind it sets three buttons that each open
 * the VIP selection screen through MyRouter.goSelectVip.
 */
package com.milavia.card_personal.cell;

import com.milavia.card_personal.view.PersonalTemplateMainVipView;
import com.milavia.mall.common.util.router.MyRouter;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : VIP 入口列表
 */
public class PersonalMainTemplateVipCell extends BaseCell<PersonalTemplateMainVipView> {

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
    }

    @Override
    public void bindView(PersonalTemplateMainVipView view) {
        super.bindView(view);
        // Each button passes its own fixed argument, so the three values must stay tied to their
        // listeners.
        view.setOnClickVipCardListener(v -> MyRouter.goSelectVip(v.getContext(), "2"));
        view.setOnClickVipNormalListener(v -> MyRouter.goSelectVip(v.getContext(), "3"));
        view.setOnClickVipHeightListener(v -> MyRouter.goSelectVip(v.getContext(), "4"));
    }
}
