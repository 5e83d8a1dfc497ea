/*
 * Drives MeetingDetailActivity as organiser or member and checks both the screen and the meeting
 * records on the test server. Each test opens a detail through open, which waits until the sign
 * button has text, and reaches rows of the detail's recycler by their view class through row.
 * Screens started from the detail are built from the intent it queued, or handled through
 * AppTestSupport.choosePeople. Results are read from the server state, and IM invitations from the
 * NIM message store through invitations. The class runs in NATIVE graphics mode; the sign-in test
 * writes the organiser's code as a picture file and has the scan screen decode it.
 */
package com.milavia.card.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.milavia.card.AppTestSupport;
import com.milavia.card.index.scan.ScanActivity;
import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card.meeting.activity.MeetingDetailQrCodeActivity;
import com.milavia.card.meeting.dialog.MemberRewardDialog;
import com.milavia.card.meeting.view.MeetingTemplateDetailQrCodeView;
import com.milavia.card.meeting.view.MeetingTemplateDetailScanSignView;
import com.milavia.mall.common.widget.choose_people.activity.ChoosePeopleActivity;
import com.milavia.mall.common.widget.choose_people.activity.SelectByCardActivity;
import com.milavia.card.meeting.view.MeetingTemplateDetailConfigView;
import com.milavia.card.meeting.view.MeetingTemplateDetailPersonalView;
import com.milavia.card.meeting.view.MeetingTemplateDetailRewardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingDetailActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    private static MeetingDetailActivity open(String id) {
        // Every detail opened here gets "pageName" set to "meet_list".
        Intent intent = new Intent().putExtra("id", id).putExtra("pageName", "meet_list");
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        // The sign button stays empty until the detail has loaded, so its text is the signal that
        // the rows can be read.
        AppTestSupport.waitFor(() -> ((TextView) detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view)).length() > 0);
        return detail;
    }

    private static String button(MeetingDetailActivity detail) {
        return ((TextView) detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view)).getText().toString();
    }

    private static <T extends View> T row(MeetingDetailActivity detail, Class<T> type) {
        // findInList searches the detail's recycler for a row of the given view class.
        return AppTestSupport.findInList(detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_recycler_view), type);
    }

    /** a tile of the people row, counted from its end: the members, then add (2), then remove (1) */
    private static void tapPeopleTile(MeetingDetailActivity detail, int fromEnd) {
        RecyclerView tiles = row(detail, MeetingTemplateDetailPersonalView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_personal_list);
        // Positions count back from the adapter's end: with 6 tiles, fromEnd 2 taps position 4 and
        // fromEnd 1 taps position 5. The tile must be laid out, because
        // findViewHolderForAdapterPosition gives null for a position with no bound holder.
        tiles.findViewHolderForAdapterPosition(tiles.getAdapter().getItemCount() - fromEnd).itemView
                .findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_personal_item_photo).performClick();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aMemberSignsUpAfterConfirming() {
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("2");
        // A member not yet signed up to meeting 2 sees "报名". After the confirm it becomes "已报名",
        // and the member's id 1 appears in the second meeting's signups.
        assertEquals("报名", button(detail));
        detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view).performClick();
        confirm();
        AppTestSupport.waitFor(() -> "已报名".equals(button(detail)));
        assertTrue(AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(1).getJSONArray("signups").contains(1));
    }

    @Test
    public void aSignedUpMemberSignsInByScanningTheOrganisersCode() throws Exception {
        // the organiser opens the code from the detail's QR row
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity organiser = open("1");
        row(organiser, MeetingTemplateDetailQrCodeView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_qr_code).performClick();
        // The QR screen is built from the queued intent so that it asks the server for the sign
        // url.
        Intent qrIntent = shadowOf(organiser).getNextStartedActivity();
        Robolectric.buildActivity(MeetingDetailQrCodeActivity.class, qrIntent).setup();
        AppTestSupport.waitForCall("GET mine/meet/getSignUrl/1");
        // The test fetches the same url itself with the organiser's token, then downloads the
        // picture it names into the cache dir, so the member side has a real image to pick.
        File code = new File(organiser.getCacheDir(), "sign.png");
        try (InputStream in = download(AppTestSupport.API.baseUrl() + "mine/meet/getSignUrl/1", AppTestSupport.API.tokenOf("13800000001"))) {
            // The picture's url is read from data.url of the JSON reply.
            String url = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getString("url");
            try (InputStream picture = new URL(url).openStream()) {
                Files.copy(picture, code.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }

        // the member scans it from the scan-sign row: the scan screen decodes the picture picked from the gallery
        AppTestSupport.signIn("13800000002");
        // Signing in as account 2 and reopening meeting 1 gives the member's view, which has the
        // scan-sign row.
        MeetingDetailActivity member = open("1");
        row(member, MeetingTemplateDetailScanSignView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_sign_button).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
        scan.findViewById(com.milavia.card.index.R.id.index_scan_album).performClick();
        // The album button asks for a gallery pick, and pickFromGallery answers it with the saved
        // code. The scan screen then decodes the code, signs member 2 in on the server and
        // finishes.
        AppTestSupport.pickFromGallery(scan, code);
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("signedIn").contains(2));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theOrganiserRewardsAndRemovesMembersThenEndsTheMeeting() {
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("1");
        // For the organiser the button reads "结束会议"; it ends the meeting after a confirm.
        assertEquals("结束会议", button(detail));
        // members are picked in the choose-people screen
        row(detail, MeetingTemplateDetailRewardView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_reward_1).performClick();
        // The reward button opens the people chooser; choosing "Member" leads to
        // MemberRewardDialog, whose reason and score fields are filled before posting.
        AppTestSupport.choosePeople(detail, "Member");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MemberRewardDialog);
        MemberRewardDialog reward = (MemberRewardDialog) ShadowDialog.getLatestDialog();
        ((TextView) reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_reason)).setText("helped");
        ((TextView) reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_score)).setText("3");
        reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_post_button).performClick();
        AppTestSupport.waitFor(() -> !AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("awards").isEmpty());
        // The score typed as "3" comes back as the integral of the first award.
        assertEquals(3, AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("awards").getJSONObject(0).getIntValue("integral"));

        // fromEnd 1 is the remove tile; choosing "Member" there removes them and leaves the first
        // meeting's signups empty.
        tapPeopleTile(detail, 1);
        AppTestSupport.choosePeople(detail, "Member");
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("signups").isEmpty());

        detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view).performClick();
        confirm();
        AppTestSupport.waitFor(detail::isFinishing);
        // Ending the meeting finishes the detail and leaves meetStatus at "2" on the server.
        assertEquals("2", AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getString("meetStatus"));
    }

    private static InputStream download(String url, String token) throws Exception {
        // The server expects the session in a "token" header, and the caller closes the returned
        // stream.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("token", token);
        return connection.getInputStream();
    }

    @Test
    public void theAdministratorPickerKeepsOneChoiceAcrossASearch() {
        AppTestSupport.signIn("13800000001");
        com.alibaba.fastjson.JSONObject meeting = AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0);
        // Account 3 is added to the first meeting's signups before the detail opens, so the
        // administrator picker lists a second person beside "Member".
        meeting.getJSONArray("signups").add(3);
        MeetingDetailActivity detail = open("1");
        row(detail, MeetingTemplateDetailConfigView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_config_manager).performClick();
        ChoosePeopleActivity chooser = Robolectric.buildActivity(ChoosePeopleActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView list = AppTestSupport.find(chooser.findViewById(com.milavia.mall.common.R.id.common_choose_people_sort_view), ListView.class);
        EditText search = chooser.findViewById(com.milavia.mall.common.R.id.common_choose_people_edit_view);
        // Each name is searched and its row clicked. A new pick replaces the previous one, so
        // after "Member" and then "Friend" only the last pick, id 3, is kept.
        for (String name : new String[]{"Member", "Friend"}) {
            search.setText(name);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppTestSupport.waitFor(() -> AppTestSupport.findText(list, name) != null);
            View person = AppTestSupport.rowOf(list, name);
            list.performItemClick(person, list.getPositionForView(person), 0);
        }
        // Clearing the search brings back the full list before confirming, which checks that the
        // choice survives the change of filter.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.tap(AppTestSupport.findText(chooser.getWindow().getDecorView(), "确定"));
        AppTestSupport.waitFor(() -> !meeting.getJSONArray("admins").isEmpty());
        assertEquals(java.util.Collections.singletonList(3), meeting.getJSONArray("admins"));
    }

    @Test
    public void theOrganiserNamesAnAdministratorSetsAMembersLevelAndInvitesFromTheCardHolder() {
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("1");
        com.alibaba.fastjson.JSONObject meeting = AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0);
        row(detail, MeetingTemplateDetailConfigView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_config_manager).performClick();
        AppTestSupport.choosePeople(detail, "Member");
        AppTestSupport.waitFor(() -> meeting.getJSONArray("admins").contains(2));
        // the detail reloads its people
        AppTestSupport.waitFor(() -> java.util.Collections.frequency(AppTestSupport.API.requests(), "GET meet/getDetail/1") == 2);
        AppTestSupport.settle();

        row(detail, MeetingTemplateDetailConfigView.class).findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_config_member).performClick();
        AppTestSupport.choosePeople(detail, "Member");
        // Choosing a member from the member row opens SelectLabelDialog. Picking "志愿者" and tapping
        // its button stores level 2 for user 2 in the meeting's levels.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.milavia.card.meeting.dialog.SelectLabelDialog);
        android.app.Dialog levels = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(AppTestSupport.findText(levels.getWindow().getDecorView(), "志愿者"));
        levels.findViewById(R.id.meet_dialog_select_label_button).performClick();
        AppTestSupport.waitFor(() -> meeting.getJSONObject("levels").getIntValue("2") == 2);

        // people picked from the card holder get the meeting's invitation over IM
        tapPeopleTile(detail, 2);
        // fromEnd 2 is the add tile, which queues SelectByCardActivity; the test builds it from
        // that intent.
        SelectByCardActivity holder = Robolectric.buildActivity(SelectByCardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(holder.getWindow().getDecorView(), "Friend") != null);
        AppTestSupport.tap(AppTestSupport.findText(holder.getWindow().getDecorView(), "Friend"));
        AppTestSupport.tap(AppTestSupport.findText(holder.getWindow().getDecorView(), "确定"));
        AppTestSupport.waitFor(() -> !invitations("user3").isEmpty());
        // The invitation sent to user3 must carry a MeetAttachment.
        assertTrue(invitations("user3").get(0).getAttachment() instanceof com.milavia.mall.common.im.MeetAttachment);
    }

    @Test
    public void theEleventhPersonOfACardHolderOfFifteenIsInvited() {
        // the organiser's card holder: the two seeded cards and thirteen more
        for (int id = 4; id <= 16; id++) {
            // Ids 4 to 16 add 13 users with IM accounts user4 to user16, each with a card owned by
            // user 1. Together with the two seeded cards, that gives 15.
            AppTestSupport.API.state().getJSONArray("users").add(JSON.parseObject("{id:" + id + ",name:'Guest " + id + "',imUsername:'user" + id + "'}"));
            AppTestSupport.API.state().getJSONArray("cards").add(JSON.parseObject("{ownerId:1,cardUserId:" + id + "}"));
        }
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("1");
        tapPeopleTile(detail, 2);
        SelectByCardActivity holder = Robolectric.buildActivity(SelectByCardActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = holder.findViewById(com.milavia.mall.common.R.id.common_select_by_card_view);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Position 10 is the eleventh row. With the two seeded cards first, positions 2 to 10 hold
        // Guest 4 to Guest 12, so Guest 12 is the row scrolled to and tapped.
        AppTestSupport.scrollTo(list, 10);
        AppTestSupport.tap(AppTestSupport.findText(list, "Guest 12"));
        AppTestSupport.tap(AppTestSupport.findText(holder.getWindow().getDecorView(), "确定"));
        // Only the chosen guest's IM account, user12, is checked for an invitation.
        AppTestSupport.waitFor(() -> !invitations("user12").isEmpty());
    }

    private static java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> invitations(String account) {
        // Collects up to 10 P2P messages with the account that are older than an anchor set one
        // second ahead of now, so messages stamped up to that moment are included.
        java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> found = new java.util.ArrayList<>();
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.msg.MsgService.class)
                .queryMessageListEx(com.netease.nimlib.sdk.msg.MessageBuilder.createEmptyMessage(account,
                        com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.P2P, System.currentTimeMillis() + 1000),
                        com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD, 10, true)
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage>>() {
                    @Override
                    public void onResult(int code, java.util.List<com.netease.nimlib.sdk.msg.model.IMMessage> result, Throwable exception) {
                        // A null result leaves the list empty.
                        if (result != null) found.addAll(result);
                    }
                });
        // the answer comes on the main looper
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return found;
    }
}
