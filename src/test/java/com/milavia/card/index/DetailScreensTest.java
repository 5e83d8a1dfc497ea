/*
 * Opens the business, service and course detail screens with an "id" extra and checks what each
 * loads from the test server and what its buttons start. The business test checks that a collect
 * reaches the server state and that the chat intent carries the owner's IM id. The service test
 * follows the detail and chat requests by their logged method and path. The course test stops once
 * the PayDialog shows the price.
 */
package com.milavia.card.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.index.index.activity.BusinessActivity;
import com.milavia.card.index.index.activity.ServiceActivity;
import com.milavia.card.index.index.activity.StudyActivity;
import com.milavia.card_im.app.SingleChatActivity;
import com.milavia.mall.common.widget.dialog.PayDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000002");
    }

    /**
     * Every detail screen here reads the record to show from the "id" extra.
     */
    private static Intent id(String id) {
        return new Intent().putExtra("id", id);
    }

    @Test
    public void aBusinessItemIsShownCollectedAndItsOwnerChattedWith() {
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class, id("1")).setup().get();
        AppTestSupport.waitFor(() -> "Coffee".contentEquals(((TextView) business.findViewById(R.id.mTvBasicContent)).getText()));
        // Collecting records id 2, the account signed in by @Before, in the first business's
        // collected list.
        business.findViewById(R.id.mTvCollect).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("businesses").getJSONObject(0).getJSONArray("collected").contains(2));
        business.findViewById(R.id.mTvGoChat).performClick();
        Intent chat = shadowOf(business).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user1", chat.getStringExtra("id"));
    }

    @Test
    public void aServiceOpensAChatWithItsProvider() {
        // Signing in again replaces the account from @Before, so the chat opened here is with
        // "user2", the provider of service 1.
        AppTestSupport.signIn("13800000001");
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class, id("1")).setup().get();
        // Waiting for the detail request ensures the service is loaded before its chat button is
        // tapped. The chat intent is read only after the chat request has been logged.
        AppTestSupport.waitForCall("GET homepage/serviceMain/getDetail/1");
        service.findViewById(R.id.mTvGoChat).performClick();
        AppTestSupport.waitForCall("GET homepage/serviceMain/chat/1");
        Intent chat = shadowOf(service).getNextStartedActivity();
        assertEquals("user2", chat.getStringExtra("id"));
    }

    @Test
    public void aCourseIsAppliedForThroughThePayDialogAndStaysUnpaid() {
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, id("1")).setup().get();
        AppTestSupport.waitFor(() -> "Founder school".contentEquals(((TextView) study.findViewById(R.id.mTvName)).getText()));
        study.findViewById(R.id.mTvGo).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals("¥999.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.milavia.card.R.id.mTvPrice)).getText().toString());
        // Nothing is paid, so the dialog must still be showing after the price check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
