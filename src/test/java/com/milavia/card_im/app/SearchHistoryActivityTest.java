/*
 * A Robolectric test of chat-history search for the one-to-one chat with user4. It delivers
 * fifteen numbered notes, searches for "note" and checks a first page of ten hits newest first,
 * then drags at the end to load the other five. A hit is then opened in ChatHistoryActivity, which
 * shows that note and the newer ones oldest first and adds the older notes above them on a pull
 * down.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.card_im.adapter.ChatAdapter;
import com.milavia.card_im.adapter.HistoryAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void aSearchPagesOlderHitsAndAHitOpensInItsContextInTimeOrder() throws InterruptedException {
        List<IMMessage> history = new ArrayList<>();
        // Fifteen notes numbered 1 to 15, created oldest first.
        for (int i = 1; i <= 15; i++) {
            history.add(MessageBuilder.createIncomingMessage("user4", SessionTypeEnum.P2P, "user4", "note " + i));
            // The short sleep gives every note its own creation time, so ordering by time is
            // unambiguous.
            Thread.sleep(2);
        }
        MsgServiceObserve.deliver(history);
        // The condition is true from the start, so this call adds only what waitFor does before
        // its first check.
        AppTestSupport.waitFor(() -> true);

        // The single flag marks a one-to-one chat, so the search covers the session with user4.
        SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class,
                new Intent().putExtra("id", "user4").putExtra("single", true)).setup().get();
        ((EditText) search.findViewById(R.id.mEtInput)).setText("note");
        search.findViewById(R.id.mTvSearch).performClick();
        RecyclerView list = search.findViewById(R.id.mRvHistoryList);
        HistoryAdapter hits = (HistoryAdapter) list.getAdapter();
        // A first page holds 10 hits, newest first, so "note 15" leads.
        AppTestSupport.waitFor(() -> hits.getItemCount() == 10);
        assertEquals("note 15", hits.getData().get(0).getContent());
        // load more at the end of the list
        list.scrollToPosition(9);
        // The end is reached only after the list can no longer scroll down, which the load-more
        // drag relies on.
        AppTestSupport.waitFor(() -> !list.canScrollVertically(1));
        // The drag is on the refresh layout, which owns load-more; the upward distance asks for
        // more at the bottom.
        AppTestSupport.drag(search.findViewById(R.id.mRefreshLayout), -300);
        // The remaining five hits bring the total to 15, with "note 1" last.
        AppTestSupport.waitFor(() -> hits.getItemCount() == 15);
        assertEquals("note 1", hits.getData().get(14).getContent());

        // "note 8" opens with the newer ones after it, oldest first
        Intent context = new Intent().putExtra("message", hits.getData().get(7));
        ChatHistoryActivity around = Robolectric.buildActivity(ChatHistoryActivity.class, context).setup().get();
        ChatAdapter shown = (ChatAdapter) ((RecyclerView) around.findViewById(R.id.mRvHistoryList)).getAdapter();
        // Eight messages are "note 8" through "note 15", oldest first.
        AppTestSupport.waitFor(() -> shown.getItemCount() == 8);
        assertEquals("note 8", shown.getData().get(0).getContent());
        assertEquals("note 9", shown.getData().get(1).getContent());
        // a pull adds the older ones above it, in order
        AppTestSupport.drag(around.findViewById(R.id.mRefreshLayout), 300);
        AppTestSupport.waitFor(() -> shown.getItemCount() == 15);
        // The seven older notes go in front, so "note 1" opens the list and "note 7" sits just
        // before "note 8".
        assertEquals("note 1", shown.getData().get(0).getContent());
        assertEquals("note 7", shown.getData().get(6).getContent());
    }
}
