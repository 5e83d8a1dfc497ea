/*
 * Row of three shortcut groups. Inflation finds the groups and gives each a click handler: the
 * first goes through the router with an empty parameter map, and the other two open fixed web
 * pages in the system browser.
 */
package com.milavia.card_personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavia.card_personal.R;
import com.milavia.mall.common.util.MLog;
import com.milavia.mall.common.util.router.MyRouter;

import java.util.HashMap;

public class PersonalTemplateMainThirdView extends FrameLayout {

    public PersonalTemplateMainThirdView(Context context) {
        super(context);
        initViews(context);
    }

    public PersonalTemplateMainThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PersonalTemplateMainThirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personal_template_main_third_view, this, true);
        // These ids must be present in the layout, since the listeners are set without null
        // checks.
        View diDiView = findViewById(R.id.personal_template_main_third_1_group);
        View flightView = findViewById(R.id.personal_template_main_third_2_group);
        View busView = findViewById(R.id.personal_template_main_third_3_group);
        diDiView.setOnClickListener(view -> {
            // The router call is wrapped so that any exception while opening the first shortcut is
            // logged at debug level and the click is dropped instead of crashing.
            try {
                HashMap<String, String> params = new HashMap<>();
                MyRouter.goDiDi(getContext(), params);
            } catch (Exception e) {
                MLog.d("打开滴滴失败！");
            }
        });
        flightView.setOnClickListener(view -> MyRouter.goWebWithSystemBrowser(getContext(), "http://touch.qunar.com/h5/flight/"));
        busView.setOnClickListener(view -> MyRouter.goWebWithSystemBrowser(getContext(), "http://jump.luna.58.com/i/26Qp"));
    }
}
