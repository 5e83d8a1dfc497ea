/*
 * Exercises MainActivity once a user is signed in or saved: the daily sign dialog, the publish
 * chooser's permission check, the four-tab bar, the release prompt, and notifications for incoming
 * IM messages and custom notices. Server state is set beforehand through AppTestSupport.API. Most
 * effects happen in the background, so each test waits on a dialog, a call or a count before
 * asserting. Dialogs are read with ShadowDialog.getLatestDialog(), and notifications with
 * ShadowNotificationManager.
 */
package com.milavia.card.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card.index.index.IndexFragment;
import com.milavia.card.meeting.MeetingMainFragment;
import com.milavia.card_im.CircleMainFragment;
import com.milavia.card_personal.PersonalMainFragment;
import com.milavia.card.widget.VersionDialog;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.SignDialog;
import com.milavia.card.widget.dialog.PublishDialog;
import com.milavia.card_publish.meeting.PublishMeetingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /**
     * Returns the class of the first visible fragment, or null when none is visible. Hidden tab
     * fragments report isVisible() false, so only the current tab counts.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment.getClass();
        }
        return null;
    }

    @Test
    public void aUserWhoHasNotSignedInTodayIsAskedToAndSigns() {
        // The token is set before the activity is built, so its start-up requests run as
        // 13800000001.
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // instanceof is false for null, so the wait also covers the time before any dialog exists.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        SignDialog sign = (SignDialog) ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.common_sign_dialog_sign_button).performClick();
        AppTestSupport.waitFor(() -> !sign.isShowing());
        assertEquals(1, AppTestSupport.API.user("13800000001").getIntValue("signStatus"));
    }

    /**
     * Set by openPublishChooser so the tests can read the activities it starts. The tests that
     * build their own main use a local variable that hides this field.
     */
    private MainActivity main;

    /**
     * The user bean is saved after setup, so the chooser's permission check uses that phone's
     * server record. The cast fails if some other dialog is the latest one.
     */
    private PublishDialog openPublishChooser(String phone) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AccountServiceImpl.getInstance().saveUserBean(AppTestSupport.API.user(phone).toJSONString());
        main.findViewById(R.id.app_main_publish_image).performClick();
        return (PublishDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePublishChooserLetsAnOrganiserPublishAMeeting() {
        PublishDialog chooser = openPublishChooser("13800000001");
        chooser.findViewById(R.id.mIvPublishTypeMeeting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishMeetingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void thePublishChooserRefusesAMemberWithTheServersTip() {
        PublishDialog chooser = openPublishChooser("13800000002");
        chooser.findViewById(R.id.mIvPublishTypeMeeting).performClick();
        assertTrue(chooser.isShowing());
        // The tip is shown in a toast with a custom view, so its text is read from
        // common_toast_content_view rather than from the toast text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_content_view);
        assertEquals("暂无发布聚会权限，请升级VIP", tip.getText().toString());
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

    @Test
    public void aNewerReleaseShowsItsPromptClosableOnlyWhenNotForced() {
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000002"));
        // The notes "fixes;speed" are split at ";" and each part is numbered from 1 and put on its
        // own line, giving "1、fixes\n2、speed\n". With 1 as the second argument, the close button
        // works. With 2, used below, it is INVISIBLE.
        AppTestSupport.API.release(91, 1, "fixes;speed");
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        VersionDialog prompt = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals("1、fixes\n2、speed\n", ((TextView) prompt.findViewById(R.id.app_dialog_version_list)).getText().toString());
        prompt.findViewById(R.id.app_dialog_version_close).performClick();
        assertTrue(!prompt.isShowing());

        AppTestSupport.API.release(92, 2, "forced");
        Robolectric.buildActivity(MainActivity.class).setup();
        // getLatestDialog() still returns the closed first prompt until the new one shows, so the
        // wait is for a different dialog.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
        VersionDialog forced = (VersionDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.app_dialog_version_close).getVisibility());
    }

    @Test
    public void incomingMessagesAndNoticesPostNotificationsThatOpenTheWelcomeDeepLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MsgServiceObserve.deliver(Collections.singletonList(
                MessageBuilder.createIncomingMessage("user7", SessionTypeEnum.P2P, "user7", "hello")));
        Map<String, Object> payload = new HashMap<>();
        payload.put("pushTitle", "Meeting");
        payload.put("content", "starts soon");
        payload.put("type", 3);
        // The notice carries its JSON as content and a payload with a title, a text and type 3.
        // That JSON comes back unchanged in the "customNotify" extra.
        MsgServiceObserve.deliver(new CustomNotification("{\"type\":3,\"id\":\"1\"}", payload));
        ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits until both the chat message and the notice have been posted.
        AppTestSupport.waitFor(() -> notices.size() == 2);

        // getNotification takes the notification id, not a position. The chat is posted under id 1
        // and the notice under id 3. Both notifications open WelcomeActivity, which routes them by
        // the "type" extra.
        Intent chat = shadowOf(notices.getNotification(1).contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("single", chat.getStringExtra("type"));
        assertEquals("user7", chat.getStringExtra("id"));
        Notification notice = notices.getNotification(3);
        Intent system = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("system", system.getStringExtra("type"));
        assertEquals("{\"type\":3,\"id\":\"1\"}", system.getStringExtra("customNotify"));
    }
}
