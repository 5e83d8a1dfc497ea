/*
 * Checks the routes from a plain Activity. MyRouter.goMeetingDetail must start
 * MeetingDetailActivity carrying the id extra, while RouterHelper.start with an unregistered name
 * must start nothing and show a 404 toast.
 */
package com.milavia.mall.common.util.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card.meeting.activity.MeetingDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Routes as MyApplication registers them. */
@RunWith(RobolectricTestRunner.class)
public class MyRouterTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    private Activity from;

    @Before
    public void signIn() {
        // Every test starts routes from this bare, fully set-up Activity, and started intents are
        // then read from its shadow.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRegisteredRouteStartsItsScreenWithTheExtras() {
        // The third argument is passed but not checked; only the target class and the id extra
        // are.
        MyRouter.goMeetingDetail(from, "5", "推送");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("id"));
    }

    @Test
    public void anUnknownRouteSaysSo() {
        // Nothing is started for an unknown name, and the toast's content view holds the error
        // text instead.
        RouterHelper.start(from, "no_such_page");
        assertEquals(null, shadowOf(from).getNextStartedActivity());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_content_view);
        assertEquals("跳转失败：未找到跳转目标！(404)", text.getText().toString());
    }
}
