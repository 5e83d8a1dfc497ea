/*
 * Tests the card holder screen as user 13800000001. It lists the user's cards with unread badges,
 * a remark renames a card, and the unread list shows the new name. With 12 seeded cards, scrolling
 * to the end loads a next page, and a refresh goes back to the first page only. Ids come from both
 * com.milavia.card.card.R and com.milavia.card.R, so each is written out in full.
 */
package com.milavia.card.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.milavia.card.AppTestSupport;
import com.milavia.card.card.activity.BusinessCardMainActivity;
import com.milavia.card.card.activity.CardListActivity;
import com.milavia.mall.common.widget.MyEditDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardHolderTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        // Runs before each test. The seeded cards below are owned by id 1, which is this user.
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void theHolderListsMyCardsWithBadgesAndARemarkRenamesOne() {
        BusinessCardMainActivity holder = Robolectric.buildActivity(BusinessCardMainActivity.class).setup().get();
        RecyclerView list = holder.findViewById(com.milavia.card.card.R.id.card_list_main_recycler_view);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Member") != null);
        // The first row's unread badge is shown for the seeded data.
        assertEquals(View.VISIBLE, holder.findViewById(com.milavia.card.card.R.id.card_list_item_0_unread_badge).getVisibility());

        // The name text sits two levels below its row, so its grandparent is the row whose remark
        // button is clicked.
        View row = (View) AppTestSupport.findText(list, "Member").getParent().getParent();
        row.findViewById(com.milavia.card.card.R.id.card_list_item_name_remark_button).performClick();
        MyEditDialog remark = (MyEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(com.milavia.card.R.id.common_edit_dialog_post_edit)).setText("Old friend");
        remark.findViewById(com.milavia.card.R.id.common_edit_dialog_post_button).performClick();
        // The rename is confirmed on screen, not only on the server.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Old friend") != null);

        // The unread label is found by its text and tapped. The list it opens also shows the new
        // remark.
        AppTestSupport.tap(AppTestSupport.findText(holder.getWindow().getDecorView(), "未读名片"));
        Intent unread = shadowOf(holder).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), unread.getComponent().getClassName());
        CardListActivity unreadList = Robolectric.buildActivity(CardListActivity.class, unread).setup().get();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(unreadList.getWindow().getDecorView(), "Old friend") != null);
    }

    @Test
    public void aLongHolderLoadsItsNextPageAtTheEndAndARefreshStartsAgainFromTheFirst() {
        JSONArray cards = AppTestSupport.API.state().getJSONArray("cards");
        cards.clear();
        // Replaces the server's cards with 12 owned by user 1. i % 2 alternates cardUserId: i = 1
        // gives 3, i = 2 gives 2.
        for (int i = 1; i <= 12; i++) {
            JSONObject card = new JSONObject();
            card.put("id", i);
            card.put("ownerId", 1);
            card.put("cardUserId", 2 + i % 2);
            cards.add(card);
        }
        BusinessCardMainActivity holder = Robolectric.buildActivity(BusinessCardMainActivity.class).setup().get();
        RecyclerView list = holder.findViewById(com.milavia.card.card.R.id.card_list_main_recycler_view);
        AppTestSupport.waitForCall("GET mine/card/getCardList");
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        // With 12 cards, this holds when the first page shows 10 and scrolling to the last row
        // loads the other 2.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == firstPage + 2);
        // a pull to refresh: the layout calls its listener
        SwipeRefreshLayout pull = holder.findViewById(com.milavia.card.card.R.id.card_list_main_refresh);
        // The refresh listener is read by reflection and called, the way a pull gesture would. The
        // count then falls back to the first page, so a refresh replaces the list rather than
        // adding to it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == firstPage);
    }
}
