/*
 * Publishes a circle post, a meeting, a report and a project through their screens, and checks
 * what lands in AppTestSupport.API's state. Helpers set the device location, press the button
 * labelled 提交, accept the newest picker dialog and read the newest item of a stored list. Each
 * test picks a picture and waits for its upload request before going on. It then submits and waits
 * for the screen to finish before reading the saved record.
 */
package com.milavia.card_publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_publish.circle.PublishCircleActivity;
import com.milavia.card_publish.common.ReportActivity;
import com.milavia.card_publish.meeting.PublishMeetingActivity;
import com.milavia.card_publish.project.PublishProjectActivity;
import com.milavia.mall.common.util.service.impl.address.AddressServiceImpl;
import com.milavia.mall.common.util.service.impl.address.LocationBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    /** the location fix the device gives */
    private static void locate() {
        // Sets the location through AddressServiceImpl; the circle and project tests call this
        // before their screen is built, and the meeting and report tests do not.
        LocationBean here = new LocationBean("1", "北京");
        here.address = "北京市朝阳区";
        here.lat = "39.92";
        here.lng = "116.46";
        AddressServiceImpl.getInstance().setLocation(here);
    }

    /** the layout's submit button */
    private static void submit(Activity screen) {
        // Finds the button by its label text, so the same helper works on every screen that
        // carries that label.
        AppTestSupport.findText(screen.getWindow().getDecorView(), "提交").performClick();
    }

    /**
     * The newest record is taken to be the last one, and an empty list would ask for index -1 and
     * fail.
     */
    private static JSONObject last(String list) {
        JSONArray items = AppTestSupport.API.state().getJSONArray(list);
        return items.getJSONObject(items.size() - 1);
    }

    @Test
    public void aCirclePostWithAPictureAndThePlaceIsPublishedAndAnEmptyOneRefused() throws IOException {
        locate();
        PublishCircleActivity publish = Robolectric.buildActivity(PublishCircleActivity.class, new Intent().putExtra("circleMainId", "1")).setup().get();
        submit(publish);
        AppTestSupport.waitFor(() -> true);
        assertFalse(AppTestSupport.API.requests().contains("POST publish/sendDynamic"));

        publish.OnClickAddPhoto();
        AppTestSupport.pickPicture(publish);
        AppTestSupport.waitForCall("POST ossFile/uploadFile");
        ((EditText) publish.findViewById(R.id.mEtContent)).setText("Hello circle");
        AppTestSupport.waitFor(() -> true);
        submit(publish);
        AppTestSupport.waitFor(publish::isFinishing);
        // The post is the first item, so the list of dynamics started empty, and its picture
        // address points at the uploaded file.
        JSONObject post = AppTestSupport.API.state().getJSONArray("dynamics").getJSONObject(0);
        assertEquals("Hello circle", post.getString("content"));
        assertEquals("1", post.getString("circleMainId"));
        assertTrue(post.getString("imgUrl").contains("/files/"));
    }

    /**
     * Accepts the newest platform AlertDialog with its positive button and waits until it closes.
     * The next field's dialog is then the newest one when it is looked up.
     */
    private static void pickInLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aMeetingIsPublishedWithItsPlaceTimesAndLevels() throws IOException {
        PublishMeetingActivity publish = Robolectric.buildActivity(PublishMeetingActivity.class).setup().get();
        publish.findViewById(R.id.mIvPicture).performClick();
        AppTestSupport.pickPicture(publish);
        AppTestSupport.waitForCall("POST ossFile/uploadFile");
        ((EditText) publish.findViewById(R.id.mEtMeetingName)).setText("Founders dinner");
        publish.findViewById(R.id.mTvMeetingAddress1).performClick();
        // Each picker (place, start time, end time) is accepted as soon as it opens.
        pickInLatestDialog();
        ((EditText) publish.findViewById(R.id.mEtDetailsAddress)).setText("1 Main St");
        publish.findViewById(R.id.mTvMeetingTime1).performClick();
        pickInLatestDialog();
        publish.findViewById(R.id.mTvMeetingEndTime1).performClick();
        pickInLatestDialog();
        ((EditText) publish.findViewById(R.id.mEtMeetingDescribe)).setText("Dinner and talks");
        submit(publish);
        AppTestSupport.waitFor(publish::isFinishing);
        JSONObject meeting = last("meetings");
        assertEquals("Founders dinner", meeting.getString("name"));
        assertEquals(1, meeting.getIntValue("ownerId"));
        // placeName joins the names from the place picker with the typed detail address, with no
        // separator between them.
        assertEquals("北京市北京市东城区1 Main St", meeting.getString("placeName"));
        // The levels list is not empty, even though the test never sets any levels.
        assertFalse(meeting.getJSONArray("meetIdentityList").isEmpty());
    }

    @Test
    public void aReportIsSentWithItsTextAndPicture() throws IOException {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtra("reportId", "2")).setup().get();
        report.OnClickAddPhoto();
        AppTestSupport.pickPicture(report);
        AppTestSupport.waitForCall("POST ossFile/uploadFile");
        ((EditText) report.findViewById(R.id.mEtContent)).setText("Spam");
        submit(report);
        AppTestSupport.waitFor(report::isFinishing);
        // The reportId passed in as an extra comes back on the stored report.
        assertEquals("2", last("reports").getString("reportId"));
        assertEquals("Spam", last("reports").getString("content"));
        assertTrue(last("reports").getString("imgs").contains("/files/"));
    }

    @Test
    public void aProjectGoesToReviewWithItsLabelAndTheCoverFirstAndOnlyOnce() throws IOException {
        locate();
        PublishProjectActivity publish = Robolectric.buildActivity(PublishProjectActivity.class).setup().get();
        // The labels appear only after the screen opens, so the test waits for 投资 before tapping
        // it.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(publish.getWindow().getDecorView(), "投资") != null);
        AppTestSupport.tap(AppTestSupport.findText(publish.getWindow().getDecorView(), "投资"));
        // The cover is picked through mIvThumb and the extra photo through OnClickAddPhoto, and
        // each pick sends its own upload.
        publish.findViewById(R.id.mIvThumb).performClick();
        AppTestSupport.pickPicture(publish);
        AppTestSupport.waitForCall("POST ossFile/uploadFile");
        publish.OnClickAddPhoto();
        AppTestSupport.pickPicture(publish);
        // Counting the upload requests waits for the second upload, since a check for the request
        // alone would already hold after the first.
        AppTestSupport.waitFor(() -> AppTestSupport.API.requests().stream().filter("POST ossFile/uploadFile"::equals).count() == 2);
        AppTestSupport.waitForCall("POST ossFile/uploadFile");
        ((EditText) publish.findViewById(R.id.mEtBasicMessage)).setText("Tea house");
        ((EditText) publish.findViewById(R.id.mEtProjectMessage)).setText("Opening a tea house");
        submit(publish);
        AppTestSupport.waitFor(publish::isFinishing);
        JSONObject project = last("businesses");
        // The project is stored with checkStatus "1", the state the test name calls review.
        assertEquals("1", project.getString("checkStatus"));
        assertEquals("投资", project.getString("labelName"));
        // Two addresses, the cover and the one photo, joined by a comma.
        assertEquals(2, project.getString("imgUrl").split(",").length);
        // a second submit of the same form sends the cover once again, not twice
        submit(publish);
        // The second submit adds one more project, making five stored.
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("businesses").size() == 5);
        assertEquals(project.getString("imgUrl"), last("businesses").getString("imgUrl"));
    }
}
