/*
 * Screen with its own layout, no common style and an immersive status bar, whose openVip handler
 * opens the VIP web page and then closes the screen.
 */
package com.milavia.card.index.index.activity;

import android.view.View;

import com.milavia.card.index.R;
import com.milavia.mall.common.base.BaseActivity;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.util.router.MyRouter;

public class VipGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.index_fragment_res_vip_activity_layout;
    }

    @Override
    public boolean isUseCommonStyle() {
        return false;
    }

    @Override
    public boolean isEnableImmerseStatusBar() {
        return true;
    }

    /**
     * Takes a View so the layout can bind it as a click handler; finish runs after the router
     * call, so this guide screen is closed once the web page has been opened.
     */
    public void openVip(View view) {
        MyRouter.goVIPWebPage(getContext(), Constants.getVipUrl("1"));
        super.finish();
    }

}
