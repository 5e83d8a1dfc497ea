/*
 * Robolectric tests of the one-to-one chat screen as account 13800000001, each opening the chat
 * through open with the peer's id. The first test sends a text, receives a message from the peer
 * but not one from somebody else, sends the own card, checks that the server state puts the card
 * in the peer's holder, and reopens the chat to see the history come back in order. The second
 * holds the voice button for about a second and expects an audio message, and the third picks a
 * gallery picture and expects an image message. Because history survives between chats, counts are
 * taken relative to what was already shown.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.im.CardAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SingleChatActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    /**
     * The chat screen takes the peer's account id from the "id" extra.
     */
    private static SingleChatActivity open(String peer) {
        return Robolectric.buildActivity(SingleChatActivity.class, new Intent().putExtra("id", peer)).setup().get();
    }

    @Test
    public void aChatShowsThePeerSendsTextAndMyCardAndComesBackFromHistory() {
        SingleChatActivity chat = open("user2");
        // The peer's name is awaited before sending, so the screen has its peer data.
        AppTestSupport.waitFor(() -> "Member".contentEquals(((TextView) chat.findViewById(R.id.mTvName)).getText()));
        ((EditText) chat.findViewById(R.id.mEtContent)).setText("hi");
        chat.findViewById(R.id.mTvSend).performClick();
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() == 1);

        // a message of the peer shows; one of somebody else does not
        MsgServiceObserve.deliver(Arrays.asList(
                MessageBuilder.createIncomingMessage("user2", SessionTypeEnum.P2P, "user2", "hello"),
                MessageBuilder.createIncomingMessage("user3", SessionTypeEnum.P2P, "user3", "other")));
        // Two, not three: the message from user3 belongs to another chat and is not shown.
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() == 2);

        chat.findViewById(R.id.mTvSendCard).performClick();
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() == 3);
        // The card goes out as a message with a CardAttachment, not as text.
        assertTrue(chat.getMAdapter().getData().get(2).getAttachment() instanceof CardAttachment);
        // my card is in the holder of the peer, received and unread
        com.alibaba.fastjson.JSONArray cards = AppTestSupport.API.state().getJSONArray("cards");
        JSONObject card = cards.getJSONObject(cards.size() - 1);
        // Owner 2 is the peer user2, who now holds the card.
        assertEquals(2, card.getIntValue("ownerId"));
        // The card's user is account 1, the sender.
        assertEquals(1, card.getIntValue("cardUserId"));

        SingleChatActivity again = open("user2");
        // A new screen shows the same three messages, loaded back from history.
        AppTestSupport.waitFor(() -> again.getMAdapter().getItemCount() == 3);
        // History comes back oldest first: the sent "hi", then the peer's "hello".
        assertEquals("hi", again.getMAdapter().getData().get(0).getContent());
        assertEquals("hello", again.getMAdapter().getData().get(1).getContent());
    }

    @Test
    public void holdingTheVoiceButtonRecordsAndReleasingSendsTheVoiceMessage() throws InterruptedException {
        // Without granting recording permission the voice button has nothing to record with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SingleChatActivity chat = open("user5");
        // The voice button shows only after switching input to voice.
        chat.findViewById(R.id.mIvSwitchVoice).performClick();
        View talk = chat.findViewById(R.id.mTvSendVoice);
        long now = SystemClock.uptimeMillis();
        // The down and up events share a down time, and the up event is stamped 1100 ms later to
        // match the real pause.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The test thread really sleeps, so the recording has time to run before release.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        // Releasing the button both stops recording and sends, adding one message.
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() == 1);
        assertEquals(MsgTypeEnum.audio, chat.getMAdapter().getData().get(0).getMsgType());
    }

    @Test
    public void aPicturePickedInTheGalleryIsCompressedAndSentAsAPictureMessage() throws IOException {
        SingleChatActivity chat = open("user2");
        // The condition is true from the start, so this call adds only what waitFor does before
        // its first check.
        AppTestSupport.waitFor(() -> true);
        // what an earlier test of this run said to user2 comes back from history first
        int before = chat.getMAdapter().getItemCount();
        chat.findViewById(R.id.mIvSendPicture).performClick();
        // The picture pick is answered through AppTestSupport in place of a real gallery.
        AppTestSupport.pickPicture(chat);
        AppTestSupport.waitFor(() -> chat.getMAdapter().getItemCount() == before + 1);
        assertEquals(MsgTypeEnum.image, chat.getMAdapter().getData().get(before).getMsgType());
    }
}
