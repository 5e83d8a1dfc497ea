/*
 * Row of three clickable groups whose click handling comes from outside. Construction inflates the
 * layout and caches the groups, and each setter attaches a listener to one group. The setters work
 * any time after construction, since every constructor runs initViews.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavia.card_personal.R;

public class PersonalTemplateMainBusinessView extends FrameLayout {
    private View collageView; //推广
    private View agentView; //代理
    private View mallView; //商城

    public PersonalTemplateMainBusinessView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateMainBusinessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateMainBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_main_business_view, this, true);

        // These ids must exist in the inflated layout; a missing one leaves its field null, and
        // the matching setter would then throw NullPointerException.
        collageView = findViewById(R.id.personal_template_main_business_group_college);
        agentView = findViewById(R.id.personal_template_main_business_group_agent);
        mallView = findViewById(R.id.personal_template_main_business_group_mall);

    }

    /**
     * A later call replaces the earlier listener on the same group, and passing null clears it.
     */
    public void setOnClickCollageListener(OnClickListener listener) {
        collageView.setOnClickListener(listener);
    }

    public void setOnClickAgentListener(OnClickListener listener) {
        agentView.setOnClickListener(listener);
    }

    public void setOnClickMallListener(OnClickListener listener) {
        mallView.setOnClickListener(listener);
    }

}
