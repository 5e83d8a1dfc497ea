/*
 * Checks that logging out from the settings screen clears the local account and hands over to the
 * login screen. The @Before method signs in by setting the account's token and login flag
 * directly, using the token AppTestSupport.API holds for 13800000001.
 */
package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.milavia.card.AppTestSupport;
import com.milavia.card.app.LoginActivity;
import com.milavia.card_personal.R;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
        AccountServiceImpl.getInstance().setLogin(true);
    }

    @Test
    public void logOutClearsTheAccountAndOpensLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The log-out button first opens a confirm dialog, and that dialog's positive button
        // carries out the log-out.
        settings.findViewById(R.id.personal_setting_login_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(settings::isFinishing);
        assertTrue(!AccountServiceImpl.getInstance().isLogin());
        assertEquals("", AccountServiceImpl.getInstance().getToken());
        // The login screen is started from the application, not from the settings activity, so the
        // started intent is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
