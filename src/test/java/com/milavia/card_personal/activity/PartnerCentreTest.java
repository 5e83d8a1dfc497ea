/*
 * Drives the partner screens end to end against the state that AppTestSupport.API keeps, and
 * agent() reads the agent record with id "1" after each action. Tests sign in as 13800000001 for
 * the partner's own screens, and as 13800000002 for a user who binds to a partner or applies to
 * become one. Each test builds an activity, acts on its views, waits for the named request or for
 * a visible change, and then checks both the screen and the stored state. This way the assertions
 * follow the reply to a request rather than the click alone.
 */
package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_personal.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PartnerCentreTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /**
     * Reads the stored record afresh on every call, so values checked after a request reflect that
     * request; if "agents" has no "1", getJSONObject gives null and the chained call throws.
     */
    private static JSONObject agent() {
        return AppTestSupport.API.state().getJSONObject("agents").getJSONObject("1");
    }

    @Test
    public void aRelationCodeBindsTheUserToItsPartnerAndAWrongOneDoesNot() {
        AppTestSupport.signIn("13800000002");
        AddRelationActivity bind = Robolectric.buildActivity(AddRelationActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.personal_relation_add_edit)).setText("NOPE");
        AppTestSupport.findText(bind.getWindow().getDecorView(), "绑定").performClick();
        // Waiting for the request first makes the isFinishing check meaningful; checked straight
        // after the click, it would pass before anything was sent.
        AppTestSupport.waitForCall("POST mine/relative/binding");
        assertFalse(bind.isFinishing());
        ((EditText) bind.findViewById(R.id.personal_relation_add_edit)).setText("A0001");
        AppTestSupport.findText(bind.getWindow().getDecorView(), "绑定").performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        // The code "A0001" ties user 13800000002 to partner user id 1, and the screen closes for
        // this code but not for "NOPE".
        assertEquals(1, AppTestSupport.API.user("13800000002").getIntValue("cityAgentUserId"));
    }

    @Test
    public void thePartnerCentreShowsItsCodeAndOpensRecordsWorkersAndFriends() {
        AppTestSupport.signIn("13800000001");
        VIPCodeActivity centre = Robolectric.buildActivity(VIPCodeActivity.class).setup().get();
        AppTestSupport.waitForCall("GET user/agent/main");
        assertEquals(View.VISIBLE, centre.findViewById(R.id.mTvLookWorker).getVisibility());
        centre.findViewById(R.id.mTvLookTask).performClick();
        Intent records = shadowOf(centre).getNextStartedActivity();
        assertEquals(VipRecordActivity.class.getName(), records.getComponent().getClassName());
        // The records screen opens in admin mode, and the extra is the string "1", not a number.
        assertEquals("1", records.getStringExtra("is_admin"));
    }

    @Test
    public void theCodesShareSheetSavesThePictureAndSendsNoneToAnAbsentWeChat() {
        AppTestSupport.signIn("13800000001");
        VIPCodeActivity centre = Robolectric.buildActivity(VIPCodeActivity.class).setup().get();
        AppTestSupport.waitForCall("GET user/agent/main");
        centre.findViewById(R.id.mTvShare).performClick();
        GridView targets = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.milavia.card.R.id.third_gv_share);
        // The sheet lists three targets; the test uses the first and the last.
        assertEquals(3, targets.getAdapter().getCount());
        // WeChat (friends) first: it is not installed here
        shadowOf(targets).performItemClick(0);
        AppTestSupport.waitFor(() -> true);
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        // the last target saves the code's picture to the gallery
        centre.findViewById(R.id.mTvShare).performClick();
        // The grid is looked up again from the newest dialog, because the tap above opens a fresh
        // sheet.
        targets = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(com.milavia.card.R.id.third_gv_share);
        shadowOf(targets).performItemClick(2);
        assertTrue(AppTestSupport.waitForSavedPicture().length() > 0);
    }

    @Test
    public void salesRecordsLoadTheirNextPageAtTheEnd() {
        AppTestSupport.signIn("13800000001");
        org.robolectric.android.controller.ActivityController<VipRecordActivity> screen =
                Robolectric.buildActivity(VipRecordActivity.class, new Intent().putExtra("is_admin", "1")).setup();
        VipRecordActivity records = screen.get();
        RecyclerView list = records.findViewById(R.id.vip_record_fragment_recycler);
        // The first page holds ten records. Scrolling to index 9, the last of them, makes the list
        // ask for the next page, which brings two more for twelve in all.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        // the admin's totals, asked for on every return to the screen: twelve of the card VIP task done
        screen.pause().resume();
        // The totals are read after a pause and a resume. Twelve completed matches the twelve
        // records loaded above.
        AppTestSupport.waitFor(() -> "12".contentEquals(((TextView) records.findViewById(R.id.vip_record_fragment_top_value_complete)).getText()));
    }

    @Test
    public void aWithdrawalFromTheCircleVipEarningsTakesFromThoseAndTooMuchIsRefused() {
        AppTestSupport.signIn("13800000001");
        GetMoneyActivity apply = Robolectric.buildActivity(GetMoneyActivity.class).setup().get();
        AppTestSupport.waitForCall("GET user/agent/applyInfo");
        ((CheckBox) apply.findViewById(R.id.mCb3)).setChecked(true);
        ((EditText) apply.findViewById(R.id.mEtMoney)).setText("80");
        // With mCb3 checked, the amount is drawn from withdrawable kind "4", which holds 50.00.
        // Asking for 80 exceeds that, so the balance stays 50.00, as the next assertion shows.
        apply.findViewById(R.id.mTvApplyGetMoney).performClick();
        AppTestSupport.waitForCall("POST user/agent/sendApply");
        assertEquals("50.00", agent().getJSONObject("withdrawable").getString("4"));
        ((EditText) apply.findViewById(R.id.mEtMoney)).setText("20");
        apply.findViewById(R.id.mTvApplyGetMoney).performClick();
        // Then 20 fits, leaving 50 − 20 = 30. Comparing intValue keeps the check independent of
        // how the decimal is scaled.
        AppTestSupport.waitFor(() -> agent().getJSONObject("withdrawable").getBigDecimal("4").intValue() == 30);
        // Kind "2" stays at 120.00, so the withdrawal drew only on the checked kind.
        assertEquals("120.00", agent().getJSONObject("withdrawable").getString("2"));
    }

    @Test
    public void aWorkerIsAddedByPhoneAndFrozenFromItsDetail() {
        AppTestSupport.signIn("13800000001");
        AddWorkerActivity add = Robolectric.buildActivity(AddWorkerActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.personal_worker_add_phone_edit)).setText("13800000003");
        AppTestSupport.findText(add.getWindow().getDecorView(), "添加").performClick();
        // The partner starts with one worker. Adding 13800000003 makes two, and the new worker
        // sits at index 1, the entry the freeze check below reads.
        AppTestSupport.waitFor(() -> agent().getJSONArray("workers").size() == 2);

        WorkerDetailActivity detail = Robolectric.buildActivity(WorkerDetailActivity.class, new Intent().putExtra("user_id", "3")).setup().get();
        TextView status = detail.findViewById(R.id.personal_work_detail_button);
        AppTestSupport.waitFor(() -> "Friend".contentEquals(((TextView) detail.findViewById(R.id.personal_work_detail_name)).getText()));
        // An active worker's button shows 冻结. After the click, the worker's stored status turns 0
        // and the label changes to 解冻.
        assertEquals("冻结", status.getText().toString());
        // the month's earnings of each kind: none yet
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getWindow().getDecorView(), "¥0.00") != null);
        status.performClick();
        AppTestSupport.waitFor(() -> agent().getJSONArray("workers").getJSONObject(1).getIntValue("status") == 0);
        AppTestSupport.waitFor(() -> "解冻".contentEquals(status.getText()));
    }

    @Test
    public void theWorkerListLoadsPageAfterPage() {
        AppTestSupport.signIn("13800000001");
        // Twenty copies of the first worker join it, giving 21 workers, so pages of ten load as
        // 10, 20 and then 21.
        for (int i = 0; i < 20; i++) agent().getJSONArray("workers").add(agent().getJSONArray("workers").getJSONObject(0).clone());
        WorkerListActivity workers = Robolectric.buildActivity(WorkerListActivity.class).setup().get();
        RecyclerView list = workers.findViewById(R.id.mRvList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Each pass scrolls to the last row and drags mRefresh by -300 to ask for the next page.
        // The loop variable loaded is effectively final within each pass, so the lambda may
        // capture it.
        for (int loaded : new int[]{20, 21}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.waitFor(() -> true);
            AppTestSupport.drag(workers.findViewById(R.id.mRefresh), -300);
            AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == loaded);
        }
    }

    @Test
    public void aUserAppliesToBeTheCityPartnerOfAPickedCity() {
        AppTestSupport.signIn("13800000002");
        CityAgentActivity partner = Robolectric.buildActivity(CityAgentActivity.class).setup().get();
        partner.findViewById(R.id.mTvSelectCity).performClick();
        // The city picker is a platform AlertDialog, found through ShadowAlertDialog, and its
        // positive button accepts whatever the picker shows without scrolling.
        android.app.AlertDialog picker = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> !picker.isShowing());
        partner.findViewById(R.id.mTvOpen).performClick();
        // The androidx AlertDialog type tells the confirmation apart from the platform picker
        // above, and the application is already stored before it is confirmed.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("110000,110100,110101", AppTestSupport.API.user("13800000002").getString("agentApplication"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(partner::isFinishing);
    }
}
