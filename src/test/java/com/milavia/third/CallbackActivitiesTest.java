/*
 * Checks through the package manager that both WeChat callback class names under
 * com.milavia.card.wxapi resolve to exported entries whose target is PaymentActivity. It also
 * checks that PaymentActivity, started with an empty intent, finishes during create.
 */
package com.milavia.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.milavia.card.AppTestSupport;
import com.milavia.third.pay.PaymentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** the activities the WeChat SDK starts in this package with its answers */
@RunWith(RobolectricTestRunner.class)
public class CallbackActivitiesTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Test
    public void weChatsCallbackActivitiesArePaymentActivityWhichClosesOnAnythingElse() {
        for (String name : new String[]{"com.milavia.card.wxapi.WXEntryActivity", "com.milavia.card.wxapi.WXPayEntryActivity"}) {
            Intent answer = new Intent().setClassName("com.milavia.card", name);
            // targetActivity is filled only for an activity-alias entry, so each name must be
            // declared as an alias of PaymentActivity rather than as a class of its own.
            ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo;
            assertEquals(PaymentActivity.class.getName(), target.targetActivity);
            // Exported, so the WeChat app, being another package, can start it.
            assertTrue(target.exported);
        }
        // Only create runs, so isFinishing being true means PaymentActivity called finish inside
        // onCreate for an intent carrying nothing.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent()).create().get();
        assertTrue(payment.isFinishing());
    }
}
