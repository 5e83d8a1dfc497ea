/*
 * Robolectric tests of the message centre and its tabs. open starts the centre through
 * MyRouter.goMyMessage from a bare activity, builds the centre from the Intent that call started,
 * and returns the list of the fragment of the wanted type. The tests check the first page of
 * consultations, that a card sent in a chat appears once in the receiver's card tab, and that the
 * system tab asks for its next page only once when a drag ends at the bottom.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.util.router.MyRouter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    /** the list of the message centre's tab that shows the fragment */
    private static RecyclerView open(int tab, Class<? extends Fragment> type) {
        // A plain activity is enough as the starting point; only the Intent the router builds is
        // needed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyRouter.goMyMessage(from, tab);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        // Only fragments already added by setup are searched, so the tab's fragment must be
        // created when the centre opens on it.
        for (Fragment fragment : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView().findViewById(R.id.mRvMessageList);
        }
        return null;
    }

    @Test
    public void consultationsListTheFirstPage() {
        RecyclerView list = open(1, QuestionMessageFragment.class);
        // Ten is a full first page, so the count stops there even if more consultations exist.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aCardSentInAChatShowsInTheReceiversCardTab() {
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, new Intent().putExtra("id", "user3")).setup().get();
        // The card button is used only after the chat info request has been answered.
        AppTestSupport.waitForCall("POST mine/statistical/chatInfo/user3");
        chat.findViewById(R.id.mTvSendCard).performClick();
        AppTestSupport.waitForCall("POST mine/card/sendCard");
        // the receiver's card tab: the sender and one row only
        AppTestSupport.signIn("13800000003");
        RecyclerView cards = open(0, CardMessageFragment.class);
        // The row is awaited by the sender's name, then the count proves no second row was added.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(cards, "Organiser") != null);
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void theSystemTabAsksForTheNextPageOnceWhenADragEndsAtTheBottom() {
        // twelve notices: a page of ten, then two
        JSONArray news = AppTestSupport.API.state().getJSONArray("news");
        for (int i = 0; i < 9; i++) {
            // Serializing and parsing gives a separate copy each time, so changing its id leaves
            // the notice it was copied from unchanged.
            JSONObject notice = JSON.parseObject(news.getJSONObject(news.size() - 1).toJSONString());
            // Ids 100 to 108 keep the nine copies distinct; with nine copies the list reaches
            // twelve, so ten load first and two on the next page.
            notice.put("id", 100 + i);
            news.add(notice);
        }
        RecyclerView list = open(2, SystemMessageFragment.class);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The last loaded row is brought into view so the drag ends at the bottom.
        list.scrollToPosition(9);
        AppTestSupport.waitFor(() -> true);
        // A negative distance drags content upward, the gesture that asks for more at the end.
        AppTestSupport.drag(list, -300);
        // The count is awaited as at least 12 and checked as exactly 12 after settling, so a
        // second request for the same page would show up as extra rows.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 12);
        AppTestSupport.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
