package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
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
        CircleDetailsActivity details = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent().putExtra("id", "1001").putExtra("type", 1)).setup().get();
        AppTestSupport.waitForCall("GET circle/group/groupInfo");
        details.findViewById(R.id.mTvLabel).performClick();
        EditCircleTagActivity labels = Robolectric.buildActivity(EditCircleTagActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        AppTestSupport.waitForCall("GET circle/manager/groupUserList");
        ((EditText) labels.findViewById(R.id.mEtInput)).setText("新人");
        labels.findViewById(R.id.mTvAddTag).performClick();
        JSONObject circle = AppTestSupport.API.state().getJSONArray("circles").getJSONObject(0);
        AppTestSupport.waitFor(() -> "成员,嘉宾,新人".equals(circle.getString("userLabel")));

        // members picked in the choose-people screen get the label chosen in the label dialog
        SelectedPeopleBroadcastReceiver.sendBadgeNumberReceiver(labels, "2", "config_member_label");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LabelDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(AppTestSupport.findText(choose.getWindow().getDecorView(), "新人"));
        choose.findViewById(R.id.mTvSubmit).performClick();
        AppTestSupport.waitFor(() -> circle.getJSONObject("memberLabels") != null);
        assertEquals("新人", circle.getJSONObject("memberLabels").getString("2"));
    }

    @Test
    public void theCircleCodeOpensFromTheDetailsAndOffersItsShareSheet() {
        CircleDetailsActivity details = Robolectric.buildActivity(CircleDetailsActivity.class,
                new Intent().putExtra("id", "1001").putExtra("type", 1)).setup().get();
        AppTestSupport.waitForCall("GET circle/group/groupInfo");
        details.findViewById(R.id.mTvQR).performClick();
        CircleQRActivity code = Robolectric.buildActivity(CircleQRActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("Founders", ((android.widget.TextView) code.findViewById(R.id.mTvCircleName)).getText().toString());
        code.findViewById(R.id.mTvShare).performClick();
        assertEquals(com.milavia.third.dialog.ShareDialog.class, ShadowDialog.getLatestDialog().getClass());
    }
}
