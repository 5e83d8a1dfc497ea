/*
 * Robolectric tests for circle labels and the circle code, signed in as 13800000001 before each
 * test. Two tests reach EditCircleTagActivity by different routes. One goes from
 * CircleDetailsActivity directly, the other from a team's GroupChatActivity through its circle
 * details. Both then hand the label screen and the matching API state object to addLabelAndGiveIt.
 * Each next screen is built from the intent the previous one started, so the click order is the
 * navigation order. The last test opens CircleQRActivity, saves the code picture and opens the
 * share sheet.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.widget.choose_people.activity.SelectedPeopleBroadcastReceiver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleLabelsTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void theCircleOwnerAddsALabelFromTheCircleDetailsAndGivesItToAMember() {
        // Id 1001 with type 1 opens the circle whose state is the first entry of circles, the
        // object checked below.
        CircleDetailsActivity details = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent().putExtra("id", "1001").putExtra("type", 1)).setup().get();
        AppTestSupport.waitForCall("GET circle/group/groupInfo");
        details.findViewById(R.id.mTvLabel).performClick();
        // This is kept as a controller rather than an activity, so the screen can be taken through
        // pause, stop and destroy at the end.
        ActivityController<EditCircleTagActivity> screen = Robolectric.buildActivity(EditCircleTagActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        AppTestSupport.waitForCall("GET circle/manager/groupUserList");
        // The expected list ends with 新人, added after the circle's existing 成员 and 嘉宾.
        addLabelAndGiveIt(screen.get(), AppTestSupport.API.state().getJSONArray("circles").getJSONObject(0), "成员,嘉宾,新人");
        // a closed label screen no longer listens for people chosen elsewhere
        screen.pause().stop().destroy();
        // An empty receiver list means the screen's receiver for the selected-people broadcast is
        // no longer registered after destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(SelectedPeopleBroadcastReceiver.ACTION_SELECTED_PEOPLE_BROADCAST)).isEmpty());
    }

    @Test
    public void aStudyTeamsOwnerDoesTheSameFromItsTeamChat() {
        // 3001 serves as the chat id and again in the course-info call below, where it names the
        // study team.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("id", "3001")).setup().get();
        AppTestSupport.waitForCall("GET circle/manager/isManager/3001");
        chat.findViewById(R.id.mTvManagerCircle).performClick();
        CircleDetailsActivity details = Robolectric.buildActivity(CircleDetailsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForCall("GET circle/group/groupInfo");
        details.findViewById(R.id.mTvLabel).performClick();
        EditCircleTagActivity labels = Robolectric.buildActivity(EditCircleTagActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForCall("GET mine/study/team/getCourseInfo/3001");
        // The same helper runs against studyTeams instead of circles, with 学员 and 助教 before the
        // new label.
        addLabelAndGiveIt(labels, AppTestSupport.API.state().getJSONArray("studyTeams").getJSONObject(0), "学员,助教,新人");
    }

    /** the label "新人" is added to the team's labels, then given to the member picked in the choose-people screen */
    private static void addLabelAndGiveIt(EditCircleTagActivity labels, JSONObject team, String all) {
        ((EditText) labels.findViewById(R.id.mEtInput)).setText("新人");
        labels.findViewById(R.id.mTvAddTag).performClick();
        // The check polls the object handed in, so it passes only once the comma-joined label list
        // in that same state object has the new label at its end.
        AppTestSupport.waitFor(() -> all.equals(team.getString("userLabel")));
        labels.findViewById(R.id.mTvConfig).performClick();
        // choosePeople picks the person shown as Member; the final check finds that person under
        // the key "2" in memberLabels.
        AppTestSupport.choosePeople(labels, "Member");
        // The label dialog opens after the choice comes back, so it is awaited before use.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LabelDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        // The label is tapped by its text inside the dialog's decor view.
        AppTestSupport.tap(AppTestSupport.findText(choose.getWindow().getDecorView(), "新人"));
        choose.findViewById(R.id.mTvSubmit).performClick();
        AppTestSupport.waitFor(() -> team.getJSONObject("memberLabels") != null);
        assertEquals("新人", team.getJSONObject("memberLabels").getString("2"));
    }

    @Test
    public void theCircleCodeOpensFromTheDetailsAndOffersItsShareSheet() {
        CircleDetailsActivity details = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent().putExtra("id", "1001").putExtra("type", 1)).setup().get();
        AppTestSupport.waitForCall("GET circle/group/groupInfo");
        details.findViewById(R.id.mTvQR).performClick();
        CircleQRActivity code = Robolectric.buildActivity(CircleQRActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Founders is the circle name the QR screen shows for circle 1001.
        assertEquals("Founders", ((android.widget.TextView) code.findViewById(R.id.mTvCircleName)).getText().toString());
        code.findViewById(R.id.mTvSaveQR).performClick();
        assertTrue(AppTestSupport.waitForSavedPicture().length() > 0);
        code.findViewById(R.id.mTvShare).performClick();
        // getClass is compared with assertEquals, so only ShareDialog itself passes, not a
        // subclass.
        assertEquals(com.milavia.third.dialog.ShareDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
