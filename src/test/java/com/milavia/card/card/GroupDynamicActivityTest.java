/*
 * Drives the group circle screen and the main feed inside Robolectric against the test server that
 * AppTestSupport.API exposes, checking both the rendered views and the server's JSON state. Each
 * test first signs in as the second seeded account, whose likes the server records under id 2. The
 * second test follows a post into WebViewActivity, opens a link page from it and walks both pages
 * through their lifecycle, reading the IM instance's getDTid whenever a page comes to the front.
 */
package com.milavia.card.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.card.activity.GroupDynamicActivity;
import com.milavia.card.card.template.view.TemplateDynamicView;
import com.milavia.mall.common.android.activity.WebViewActivity;
import com.milavia.mall.common.im.IM;
import com.milavia.mall.common.widget.webview.WebViewHelper;
import com.milavia.mall.common.widget.webview.impl.WebJsImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupDynamicActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000002");
    }

    @Test
    public void aCirclesFeedShowsItsPostsAndALikeFlipsTheHeart() {
        // The "group_id" extra picks the circle whose header must read "Founders".
        GroupDynamicActivity circle = Robolectric.buildActivity(GroupDynamicActivity.class, new Intent().putExtra("group_id", "1001")).setup().get();
        AppTestSupport.waitFor(() -> "Founders".contentEquals(((TextView) circle.findViewById(R.id.card_activity_group_circle_head_name)).getText()));
        // Feed items arrive after the activity is set up, so the test waits until a
        // TemplateDynamicView can be found in the recycler before reading it.
        AppTestSupport.waitFor(() -> circle.findViewById(R.id.card_common_circle_recycler_view) != null
                && AppTestSupport.find(circle.findViewById(R.id.card_common_circle_recycler_view), TemplateDynamicView.class) != null);
        RecyclerView feed = circle.findViewById(R.id.card_common_circle_recycler_view);
        TemplateDynamicView first = AppTestSupport.find(feed, TemplateDynamicView.class);
        assertEquals("Post 3", ((TextView) first.findViewById(R.id.card_template_dynamic_content)).getText().toString());
        TextView like = first.findViewById(R.id.card_template_dynamic_like_value);
        // Before the tap the label reads "点赞". A successful like turns it into "取消点赞" and records
        // id 2 in the likes of the dynamic at index 9 of the server state, so the test checks both
        // the view and the server.
        assertEquals("点赞", like.getText().toString());
        like.performClick();
        AppTestSupport.waitFor(() -> "取消点赞".contentEquals(like.getText()));
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("dynamics").getJSONObject(9).getJSONArray("likes").contains(2));
    }

    @Test
    public void theMainFeedShowsEveryonesPostsNewestFirst() {
        com.milavia.card.card.activity.DynamicActivity feed = Robolectric.buildActivity(com.milavia.card.card.activity.DynamicActivity.class).setup().get();
        AppTestSupport.waitFor(() -> feed.findViewById(R.id.card_common_circle_recycler_view) != null
                && AppTestSupport.find(feed.findViewById(R.id.card_common_circle_recycler_view), TemplateDynamicView.class) != null);
        TemplateDynamicView first = AppTestSupport.find(feed.findViewById(R.id.card_common_circle_recycler_view), TemplateDynamicView.class);
        assertEquals("Post 12", ((TextView) first.findViewById(R.id.card_template_dynamic_content)).getText().toString());
        // the post's page: a url share from it is the post's transfer
        first.performClick();
        // The click only queues an intent, so the post's page is built by hand from
        // getNextStartedActivity; opening post 12 sets getDTid to "12".
        ActivityController<WebViewActivity> post = Robolectric.buildActivity(WebViewActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        assertEquals("12", IM.Companion.getInstance().getDTid());
        // a link on it opens another page; back from there, the post's page is in front again
        WebView web = AppTestSupport.find(post.get().getWindow().getDecorView(), WebView.class);
        ((WebJsImpl) shadowOf(web).getJavascriptInterface(WebViewHelper.JS_BRIDGE_NAME)).openWindow("https://example.com/next");
        // The condition always holds, so this call serves only what waitFor does before returning,
        // ahead of reading the intent that openWindow queued.
        AppTestSupport.waitFor(() -> true);
        ActivityController<WebViewActivity> link = Robolectric.buildActivity(WebViewActivity.class, shadowOf(post.get()).getNextStartedActivity());
        // The post page is paused before the link page is set up, as on a device, so the link page
        // resumes last and getDTid reads "" while it is in front.
        post.pause();
        link.setup();
        assertEquals("", IM.Companion.getInstance().getDTid());
        link.pause().stop().destroy();
        // Once the link page is destroyed, the post page runs stop, restart, start and resume in
        // that order, and its resume brings getDTid back to "12".
        post.stop().restart().start().resume();
        assertEquals("12", IM.Companion.getInstance().getDTid());
    }
}
