/*
 * Strip of three membership entry groups whose click handling is supplied by the caller.
 * initViews, run by every constructor, inflates the layout into this LinearLayout and caches the
 * groups, and each setter attaches a listener to one group.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.milavia.card_personal.R;

public class PersonalTemplateMainVipView extends LinearLayout {
    private View vipGroup1View; //虚拟名片
    private View vipGroup2View; //普通会员
    private View vipGroup3View; //高级会员

    public PersonalTemplateMainVipView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateMainVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateMainVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_main_vip_view, this, true);

        // The layout must define all three ids; a missing one leaves its field null, and the
        // matching setter would throw NullPointerException.
        vipGroup1View = findViewById(R.id.personal_template_main_vip_1_group);
        vipGroup2View = findViewById(R.id.personal_template_main_vip_2_group);
        vipGroup3View = findViewById(R.id.personal_template_main_vip_3_group);
    }

    /**
     * A later call replaces the earlier listener on this group, and null clears it.
     */
    public void setOnClickVipCardListener(OnClickListener listener) {
        vipGroup1View.setOnClickListener(listener);
    }

    public void setOnClickVipNormalListener(OnClickListener listener) {
        vipGroup2View.setOnClickListener(listener);
    }

    public void setOnClickVipHeightListener(OnClickListener listener) {
        vipGroup3View.setOnClickListener(listener);
    }
}
