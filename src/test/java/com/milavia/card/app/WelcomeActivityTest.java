/*
 * Robolectric tests that start WelcomeActivity under different setups and check where it sends the
 * user next, read from the shadow's queue of started activities. The setups are: storage and
 * location already granted; a first run that stops at a consent dialog; launches carrying
 * notification extras; and a permission rationale that is denied. The AppTestSupport.FreshStart
 * rule applies to every test. One test also calls AppTestSupport.freshStart() between its two
 * launches.
 */
package com.milavia.card.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card.widget.dialog.PrivacyDialog;
import com.milavia.card_im.app.SingleChatActivity;
import com.milavia.mall.common.util.MyPrePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    static {
        // This runs once when the class is loaded, before the rule or any test, and the returned
        // URL is not kept.
        AppTestSupport.API.baseUrl();
    }

    /**
     * Only the login test grants these. The other tests grant none of them, so their launches run
     * without storage or location permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void withPermissionsAndNoAccountTheLoginScreenOpens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup() takes the activity through create, start and resume, so routing done in any of
        // those steps has already happened when the started intent is read.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstRunAsksForPrivacyConsentAndAgreeingIsKept() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        // the back key does not pass the choice by
        dialog.onBackPressed();
        // Two seconds of main-looper time let anything the back press posted with a delay run
        // before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.mTvAgree).performClick();
        // Agreeing writes this version string under the key oldVersion; the denied-permission test
        // seeds the same value before its launch.
        assertEquals("1.0.90", MyPrePreferences.newInstance().getStringDate("oldVersion"));
        // the permission tip follows
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PrivacyDialog));
    }

    /**
     * An extra whose argument is null is still put under its key, with a null value.
     */
    private static Intent deepLink(String type, String id, String customNotify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("customNotify", customNotify);
        return intent;
    }

    @Test
    public void notificationsOpenWhatTheyAreAbout() {
        // Only create() is run here, so routing from the extras must already be done when onCreate
        // returns.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, deepLink("single", "user2", null)).create().get();
        assertEquals(SingleChatActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AppTestSupport.freshStart();
        welcome = Robolectric.buildActivity(WelcomeActivity.class, deepLink("system", null, "{\"type\":3,\"id\":7}")).create().get();
        Intent meeting = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), meeting.getComponent().getClassName());
        // The meeting id arrives as the number 7 inside the customNotify JSON and is passed on as
        // the string "7".
        assertEquals("7", meeting.getStringExtra("id"));
    }

    @Test
    public void deniedPermissionsAskTheServerWhetherToGoOn() {
        // The value that agreeing to privacy writes is stored before the activity is built.
        MyPrePreferences.newInstance().putStringDate("oldVersion", "1.0.90");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Request code 2084 goes straight to the rationale-denied callback; no permission prompt
        // is shown first.
        welcome.onRationaleDenied(2084);
        // putaway "0" in the seed: the app goes on to the login screen
        AppTestSupport.waitFor(welcome::isFinishing);
        // waitFor polls isFinishing, so the route to login is read only after the activity has
        // moved on, which happens after the callback has returned.
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
