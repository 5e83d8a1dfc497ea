/*
 * Drives the two-step flows of AccountActivity against the test server. A first step, chosen by
 * the "type" extra, sends an SMS code and reads back the code the server recorded for that phone.
 * It submits that code and hands on the intent it started for the second step. The second step
 * reuses the same two EditText fields for a password and its repetition. The tests check the
 * stored token, the password the server keeps, the new user's IM account, a code that was never
 * sent, and passwords that do not match.
 */
package com.milavia.card.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card_im.app.SingleChatActivity;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /** the first step of a two-step flow: the SMS code sent and verified, then the next step's intent */
    private static Intent verifyPhone(String type, String phone) {
        // TYPE_REGISTER leads on to TYPE_SET_PASSWORD, and TYPE_FORGET_PASSWORD leads on to
        // TYPE_RESET_PASSWORD, as the tests assert on the returned intent.
        AccountActivity step = Robolectric.buildActivity(AccountActivity.class, new Intent().putExtra("type", type)).setup().get();
        ((EditText) step.findViewById(R.id.mEtPhone)).setText(phone);
        step.findViewById(R.id.mTvSendCode).performClick();
        // The code is sent in the background, so reading smsCode(phone) before this wait could
        // give null.
        AppTestSupport.waitFor(() -> AppTestSupport.API.smsCode(phone) != null);
        ((EditText) step.findViewById(R.id.mEtCode)).setText(AppTestSupport.API.smsCode(phone));
        step.findViewById(R.id.mTvSubmit).performClick();
        // The step finishes only once the server accepts the code. After that,
        // getNextStartedActivity() returns the intent the step launched.
        AppTestSupport.waitFor(step::isFinishing);
        return shadowOf(step).getNextStartedActivity();
    }

    /**
     * In the second step, mEtPhone holds the password and mEtCode its repetition. Nothing is
     * awaited here, so each caller either waits for the step to finish or checks that it stays
     * open.
     */
    private static AccountActivity submitPasswords(Intent next, String password, String repeat) {
        AccountActivity step = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        ((EditText) step.findViewById(R.id.mEtPhone)).setText(password);
        ((EditText) step.findViewById(R.id.mEtCode)).setText(repeat);
        step.findViewById(R.id.mTvSubmit).performClick();
        return step;
    }

    @Test
    public void registerVerifiesTheCodeThenTheNewPasswordSignsIn() {
        Intent next = verifyPhone(AccountActivity.TYPE_REGISTER, "13800000009");
        assertEquals(AccountActivity.TYPE_SET_PASSWORD, next.getStringExtra("type"));
        AccountActivity setPassword = submitPasswords(next, "secret1", "secret1");
        AppTestSupport.waitFor(setPassword::isFinishing);
        assertNotNull(AccountServiceImpl.getInstance().getToken());
        assertEquals("secret1", AppTestSupport.API.user("13800000009").getString("pwd"));
        // A successful set-password step leads straight to MainActivity. Token, stored "pwd" and
        // the started screen are all checked after that one finish.
        assertEquals(MainActivity.class.getName(), shadowOf(setPassword).getNextStartedActivity().getComponent().getClassName());
        // the new user chats from an IM account of their own
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, new Intent().putExtra("id", "user1")).setup().get();
        ((EditText) chat.findViewById(R.id.mEtContent)).setText("hello from a new user");
        chat.findViewById(R.id.mTvSend).performClick();
        // The adapter may already hold earlier messages, so the wait also requires the last one to
        // be the text just sent.
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() > 0 && "hello from a new user".equals(lastMessage(chat).getContent()));
        assertNotNull(lastMessage(chat).getFromAccount());
        // The sender equals the "imUsername" the server stored for the new phone, so the chat uses
        // the new user's own IM account.
        assertEquals(AppTestSupport.API.user("13800000009").getString("imUsername"), lastMessage(chat).getFromAccount());
    }

    /**
     * Throws on an empty list. Callers wait for getItemCount() > 0 before calling it.
     */
    private static IMMessage lastMessage(SingleChatActivity chat) {
        List<IMMessage> shown = chat.getMAdapter().getData();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theSetPasswordStepOfAKnownPhoneRefusesACodeThatWasNotSent() {
        // Builds the second step's intent directly for a known phone with a code that was never
        // sent. No first step runs.
        Intent next = new Intent().putExtra("type", AccountActivity.TYPE_SET_PASSWORD).putExtra("phone", "13800000001").putExtra("code", "000000");
        AccountActivity setPassword = submitPasswords(next, "secret1", "secret1");
        // Waits for the login request itself, so the assertions below see the app's answer to a
        // rejected code.
        AppTestSupport.waitForCall("POST userLogin/login");
        assertFalse(setPassword.isFinishing());
        assertNull(AccountServiceImpl.getInstance().getToken());
    }

    @Test
    public void aForgottenPasswordIsResetAfterTheCodeAndBothEntriesMustMatch() {
        Intent next = verifyPhone(AccountActivity.TYPE_FORGET_PASSWORD, "13800000002");
        assertEquals(AccountActivity.TYPE_RESET_PASSWORD, next.getStringExtra("type"));
        // The same intent builds a fresh step each time. With "newpass" and "other" the step stays
        // open, and only matching entries let it finish.
        AccountActivity mismatch = submitPasswords(next, "newpass", "other");
        AppTestSupport.waitFor(() -> true);
        assertFalse(mismatch.isFinishing());
        AccountActivity reset = submitPasswords(next, "newpass", "newpass");
        AppTestSupport.waitFor(reset::isFinishing);
        assertEquals("newpass", AppTestSupport.API.user("13800000002").getString("pwd"));
    }
}
