package com.milavia.card.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.milavia.card.AppTestSupport;
import com.milavia.card.index.scan.ScanActivity;
import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card.meeting.activity.MeetingDetailQrCodeActivity;
import com.milavia.card.meeting.dialog.MemberRewardDialog;
import com.milavia.card.meeting.view.MeetingTemplateDetailQrCodeView;
import com.milavia.card.meeting.view.MeetingTemplateDetailScanSignView;
import com.milavia.mall.common.widget.choose_people.activity.SelectedPeopleBroadcastReceiver;

import org.junit.Before;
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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingDetailActivityTest {
    @Before
    public void freshStart() {
        AppTestSupport.freshStart();
    }

    private static MeetingDetailActivity open(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("pageName", "meet_list");
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        AppTestSupport.waitFor(() -> ((TextView) detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view)).length() > 0);
        return detail;
    }

    private static String button(MeetingDetailActivity detail) {
        return ((TextView) detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view)).getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aMemberSignsUpAfterConfirming() {
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("2");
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
        MeetingTemplateDetailQrCodeView qrRow = AppTestSupport.findInList(organiser.findViewById(com.milavia.card.meeting.R.id.meeting_detail_recycler_view), MeetingTemplateDetailQrCodeView.class);
        qrRow.findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_qr_code).performClick();
        Intent qrIntent = shadowOf(organiser).getNextStartedActivity();
        Robolectric.buildActivity(MeetingDetailQrCodeActivity.class, qrIntent).setup();
        AppTestSupport.waitForCall("GET mine/meet/getSignUrl/1");
        File code = new File(organiser.getCacheDir(), "sign.png");
        try (InputStream in = download(AppTestSupport.API.baseUrl() + "mine/meet/getSignUrl/1", AppTestSupport.API.tokenOf("13800000001"))) {
            String url = JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getString("url");
            try (InputStream picture = new URL(url).openStream()) {
                Files.copy(picture, code.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }

        // the member scans it from the scan-sign row: the scan screen decodes the picture picked from the gallery
        AppTestSupport.signIn("13800000002");
        MeetingDetailActivity member = open("1");
        AppTestSupport.findInList(member.findViewById(com.milavia.card.meeting.R.id.meeting_detail_recycler_view), MeetingTemplateDetailScanSignView.class)
                .findViewById(com.milavia.card.meeting.R.id.meeting_template_detail_sign_button).performClick();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
        scan.onRightPressed(null);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(code.getPath());
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", picked));
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("signedIn").contains(2));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theOrganiserRewardsAndRemovesMembersThenEndsTheMeeting() {
        AppTestSupport.signIn("13800000001");
        MeetingDetailActivity detail = open("1");
        assertEquals("结束会议", button(detail));
        // members picked in the choose-people screen come back by its broadcast
        SelectedPeopleBroadcastReceiver.sendBadgeNumberReceiver(detail, "2", "meet_detail_select_reward");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MemberRewardDialog);
        MemberRewardDialog reward = (MemberRewardDialog) ShadowDialog.getLatestDialog();
        ((TextView) reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_reason)).setText("helped");
        ((TextView) reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_score)).setText("3");
        reward.findViewById(com.milavia.card.meeting.R.id.meet_dialog_ward_post_button).performClick();
        AppTestSupport.waitFor(() -> !AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("awards").isEmpty());
        assertEquals(3, AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("awards").getJSONObject(0).getIntValue("integral"));

        SelectedPeopleBroadcastReceiver.sendBadgeNumberReceiver(detail, "2", "meet_detail_delete_personal");
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getJSONArray("signups").isEmpty());

        detail.findViewById(com.milavia.card.meeting.R.id.meeting_detail_sign_view).performClick();
        confirm();
        AppTestSupport.waitFor(detail::isFinishing);
        assertEquals("2", AppTestSupport.API.state().getJSONArray("meetings").getJSONObject(0).getString("meetStatus"));
    }

    private static InputStream download(String url, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("token", token);
        return connection.getInputStream();
    }
}
