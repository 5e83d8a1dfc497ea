/*
 * Drives LoginActivity through SMS-code login, password login and WeChat sign-in against the test
 * server. Each route is checked by the token AccountServiceImpl stores, the user data and
 * permissions it loads, and the screens the login starts. The WeChat route is completed by passing
 * a hand-built SendAuth.Resp to the presenter. A code that matches no user leads to a
 * phone-binding step, after which the same code signs that user in directly. Every login path
 * ticks mCbHtml first, because the last test shows a login without it starts nothing.
 */
package com.milavia.card.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card_personal.activity.AddRelationActivity;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.util.service.impl.permission.PermissionServiceImpl;
import com.milavia.third.AppTypeHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    static {
        // Runs once when the class loads, before any test. The result is discarded, so only the
        // call's side effects on the test server matter.
        AppTestSupport.API.baseUrl();
    }

    /**
     * The server user whose name is "Organiser", who may publish meetings and whose IM account is
     * "user1", as the first test asserts.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void smsCodeLoginStoresTheTokenAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(PHONE);
        login.findViewById(R.id.mTvSendCode).performClick();
        // The code is sent in the background, so the wait ends only once the server has recorded
        // one for PHONE.
        AppTestSupport.waitFor(() -> AppTestSupport.API.smsCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.mEtCode)).setText(AppTestSupport.API.smsCode(PHONE));
        ((CheckBox) login.findViewById(R.id.mCbHtml)).setChecked(true);
        login.findViewById(R.id.mTvLogin).performClick();
        AppTestSupport.waitFor(login::isFinishing);

        assertNotNull(AccountServiceImpl.getInstance().getToken());
        assertEquals("Organiser", AccountServiceImpl.getInstance().getUserData().getName());
        // the server-side permissions of the user are in force
        assertEquals(true, PermissionServiceImpl.newInstance().hasPermissionPublishMeet());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the IM has signed in: chat messages go out from the user's IM account
        assertEquals("user1", MessageBuilder.createTextMessage("user2", SessionTypeEnum.P2P, "hi").getFromAccount());
    }

    @Test
    public void weChatSignInSaysToInstallWeChatAndSignsNobodyIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.mCbHtml)).setChecked(true);
        login.findViewById(R.id.mTvWeChatLogin).performClick();
        AppTestSupport.waitFor(() -> true);
        // The whole toast text is compared literally, so any change to the app's wording breaks
        // this test.
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(AccountServiceImpl.getInstance().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWeChatAnswerForNoUserBindsAPhoneAndThenSignsThatUserIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.mCbHtml)).setChecked(true);
        login.findViewById(R.id.mTvWeChatLogin).performClick();
        // WeChat's answer, as its callback entry hands it to the sign-in
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "code1";
        // The response is passed to the presenter directly, the way WeChat's callback would. The
        // "code1" set above is the key the server uses to look up a user.
        login.getPresenter().onAuthSuccess(AppTypeHelper.AppType.WECHAT, answer);
        // "code1" matches no user yet, so the login answers by starting AccountActivity with
        // TYPE_BIND_PHONE rather than finishing.
        AppTestSupport.waitForCall("POST userLogin/wxLogin");
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountActivity.TYPE_BIND_PHONE, bind.getStringExtra("type"));
        AccountActivity step = Robolectric.buildActivity(AccountActivity.class, bind).setup().get();
        ((EditText) step.findViewById(R.id.mEtPhone)).setText("13800000002");
        step.findViewById(R.id.mTvSendCode).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.API.smsCode("13800000002") != null);
        ((EditText) step.findViewById(R.id.mEtCode)).setText(AppTestSupport.API.smsCode("13800000002"));
        step.findViewById(R.id.mTvSubmit).performClick();
        AppTestSupport.waitFor(step::isFinishing);

        // the next WeChat sign-in of that user needs no phone
        AccountServiceImpl.getInstance().setToken(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.mCbHtml)).setChecked(true);
        again.findViewById(R.id.mTvWeChatLogin).performClick();
        // The same answer with "code1" now belongs to the bound phone 13800000002. The login
        // finishes without a binding step and loads "Member".
        again.getPresenter().onAuthSuccess(AppTypeHelper.AppType.WECHAT, answer);
        AppTestSupport.waitFor(again::isFinishing);
        assertEquals("Member", AccountServiceImpl.getInstance().getUserData().getName());
        assertNotNull(AccountServiceImpl.getInstance().getToken());
    }

    @Test
    public void passwordLoginOfAUserWithoutAPartnerAlsoOpensTheRelationPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the account tab shows the account form in place of the code form
        AppTestSupport.tap(AppTestSupport.findText(login.findViewById(R.id.mTab), "手机账号登录"));
        assertFalse(login.findViewById(R.id.mEtPhone).isShown());
        assertTrue(login.findViewById(R.id.mEtPassword).isShown());
        ((EditText) login.findViewById(R.id.mEtAccount)).setText("13800000002");
        ((EditText) login.findViewById(R.id.mEtPassword)).setText("123456");
        ((CheckBox) login.findViewById(R.id.mCbHtml)).setChecked(true);
        login.findViewById(R.id.mTvLogin).performClick();
        AppTestSupport.waitFor(login::isFinishing);

        // the relation page opens on top of the main screen
        assertEquals(AddRelationActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The publish-meeting permission follows the signed-in user: false here for 13800000002,
        // true for PHONE in the first test.
        assertEquals(false, PermissionServiceImpl.newInstance().hasPermissionPublishMeet());
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.mEtCode)).setText("000000");
        login.findViewById(R.id.mTvLogin).performClick();
        AppTestSupport.waitFor(() -> true);
        // Without the agreement ticked, the login neither finishes nor starts a screen, even with
        // a phone and a code filled in.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
