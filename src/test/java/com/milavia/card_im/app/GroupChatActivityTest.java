/*
 * Robolectric tests of the team chat screen as account 13800000001. The first test sends a
 * message, delivers two incoming team messages of which only one belongs to this team, and checks
 * that just the sent text and that team's message are added; it then opens the circle details
 * through the manager button. The second test shows that a meeting's team chat carries the
 * meeting's name and that its manager button starts the meeting detail screen instead. The manager
 * button is used only after the isManager request for the team has been answered.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card_im.R;
import com.milavia.card_im.adapter.ChatAdapter;

import androidx.recyclerview.widget.RecyclerView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupChatActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void aTeamChatShowsOnlyItsOwnMessagesAndOpensTheCircle() {
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("id", "1001")).setup().get();
        // The circle name is set right after setup, before any request is awaited.
        assertEquals("Founders", ((TextView) chat.findViewById(R.id.mTvCircleName)).getText().toString());
        ChatAdapter messages = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.mRvChatList)).getAdapter();
        // The count before sending is the base, since history may already hold messages.
        int shown = messages.getItemCount();
        ((EditText) chat.findViewById(R.id.mEtContent)).setText("welcome");
        chat.findViewById(R.id.mTvSend).performClick();
        // MsgServiceObserve.deliver pushes messages to the observers as if they had arrived; one
        // message targets team 1002 so the filter on the session id is exercised.
        MsgServiceObserve.deliver(Arrays.asList(
                MessageBuilder.createIncomingMessage("1001", SessionTypeEnum.Team, "user2", "thanks"),
                MessageBuilder.createIncomingMessage("1002", SessionTypeEnum.Team, "user2", "another circle")));
        // Shown + 2 is the sent "welcome" plus "thanks"; the message of team 1002 must not count.
        AppTestSupport.waitFor(() -> messages.getItemCount() == shown + 2);
        AppTestSupport.waitFor(() -> true);
        // Index shown holds the sent "welcome", so the incoming "thanks" is at shown + 1.
        assertEquals("thanks", messages.getData().get(shown + 1).getContent());

        // the manager button opens the circle of the team once the server said what it is
        AppTestSupport.waitForCall("GET circle/manager/isManager/1001");
        chat.findViewById(R.id.mTvManagerCircle).performClick();
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Type 1 marks a circle in the details Intent, the same value the circle label tests pass
        // by hand.
        assertEquals(1, details.getIntExtra("type", 0));
    }

    @Test
    public void aMeetingsTeamChatCarriesItsNameAndItsManagerButtonOpensTheMeeting() {
        // Team 2001 belongs to a meeting, so its screen takes the meeting's title.
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, new Intent().putExtra("id", "2001")).setup().get();
        assertEquals("Spring meetup", ((TextView) chat.findViewById(R.id.mTvCircleName)).getText().toString());
        AppTestSupport.waitForCall("GET circle/manager/isManager/2001");
        chat.findViewById(R.id.mTvManagerCircle).performClick();
        Intent meeting = shadowOf(chat).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), meeting.getComponent().getClassName());
        // The meeting is opened by its own id "1", not by the team id.
        assertEquals("1", meeting.getStringExtra("id"));
    }
}
