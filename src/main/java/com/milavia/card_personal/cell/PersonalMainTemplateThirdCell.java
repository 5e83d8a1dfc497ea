/*
 * Supplies the third-party services cell; both overrides only call the base class, so the cell
 * adds no data and no click handling, and its content comes only from its view.
 */
package com.milavia.card_personal.cell;

import com.milavia.card_personal.view.PersonalTemplateMainThirdView;
import com.tmall.wireless.tangram.MVHelper;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONObject;

/**
 * desc  : 第三方服务版
 */
public class PersonalMainTemplateThirdCell extends BaseCell<PersonalTemplateMainThirdView> {

    @Override
    public void parseWith(JSONObject data, MVHelper resolver) {
        super.parseWith(data, resolver);
    }

    @Override
    public void bindView(PersonalTemplateMainThirdView view) {
        super.bindView(view);
    }
}
