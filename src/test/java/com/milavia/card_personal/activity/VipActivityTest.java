/*
 * Orders a VIP as user 13800000002. Choosing a duration creates an order at the listed price,
 * while WeChat being absent leaves the order unpaid and the user without VIP. The screen gets
 * vipLevel "3" as a string extra and offers two durations.
 */
package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_personal.R;
import com.milavia.mall.common.widget.dialog.PayDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000002");
    }

    @Test
    public void aVipIsOrderedForTheDurationPickedAndStaysUnopenedWhilePaymentIsUnpaid() {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class, new Intent().putExtra("vipLevel", "3")).setup().get();
        RecyclerView durations = vip.findViewById(R.id.mRvVip);
        AppTestSupport.waitFor(() -> durations.getAdapter().getItemCount() == 2);
        // The holder lookup below returns null for a row that is not laid out, so the list must be
        // bound before position 1, the second duration, is clicked.
        AppTestSupport.findInList(durations, android.widget.FrameLayout.class);
        durations.findViewHolderForAdapterPosition(1).itemView.performClick();
        vip.findViewById(R.id.mTvGo).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // The order already exists when the pay dialog opens, before any payment, and it is the
        // first entry in the stored list.
        JSONObject order = AppTestSupport.API.state().getJSONArray("orders").getJSONObject(0);
        assertEquals("99.67", order.getString("priceY"));
        // The dialog shows the order's price with a ¥ prefix.
        assertEquals("¥99.67", ((TextView) pay.findViewById(com.milavia.card.R.id.mTvPrice)).getText().toString());

        // WeChat is not installed here: the payment does not happen, the dialog stays for another try
        pay.findViewById(com.milavia.card.R.id.mTvPay).performClick();
        AppTestSupport.waitForCall("POST common/wxpay/VIP1");
        AppTestSupport.waitFor(() -> true);
        assertTrue(pay.isShowing());
        // No VIP is granted and the order stays unpaid, since no payment completed.
        assertEquals(0, AppTestSupport.API.user("13800000002").getIntValue("appVip"));
        assertEquals(false, order.getBooleanValue("paid"));
    }
}
