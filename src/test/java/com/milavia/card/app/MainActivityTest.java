package com.milavia.card.app;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card.index.index.IndexFragment;
import com.milavia.card.meeting.MeetingMainFragment;
import com.milavia.card_im.CircleMainFragment;
import com.milavia.card_personal.PersonalMainFragment;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.SignDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void freshStart() {
        AppTestSupport.freshStart();
    }

    private static Class<?> shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getClass();
        }
        return null;
    }

    @Test
    public void aUserWhoHasNotSignedInTodayIsAskedToAndSigns() {
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        SignDialog sign = (SignDialog) ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.common_sign_dialog_sign_button).performClick();
        AppTestSupport.waitFor(() -> !sign.isShowing());
        assertEquals(1, AppTestSupport.API.user("13800000001").getIntValue("signStatus"));
    }

    @Test
    public void theTabBarSwitchesBetweenTheFourTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> true);
        assertEquals(IndexFragment.class, shownTab(main));
        main.findViewById(R.id.app_main_tab_2_group).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(CircleMainFragment.class, shownTab(main));
        main.findViewById(R.id.app_main_tab_3_group).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(MeetingMainFragment.class, shownTab(main));
        main.findViewById(R.id.app_main_tab_4_group).performClick();
        AppTestSupport.waitFor(() -> true);
        assertEquals(PersonalMainFragment.class, shownTab(main));
    }
}
