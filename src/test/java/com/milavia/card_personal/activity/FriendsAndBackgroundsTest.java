/*
 * Exercises two personal-card screens under Robolectric. Each test starts from the FreshStart rule
 * and is signed in as 13800000001 by the @Before method. One test waits for the friend list to
 * fill and checks its size. The other waits for the background grid, taps a preset and reads the
 * result the screen hands back.
 */
package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_personal.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsAndBackgroundsTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void thePartnersFriendsAreThoseBoundToItsCode() {
        FriendListActivity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.mRvList);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Friend") != null);
        // Exactly one row: the single friend whose text "Friend" the wait above found.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPresetCardBackgroundIsPickedForTheEditor() {
        CardBgActivity backgrounds = Robolectric.buildActivity(CardBgActivity.class).setup().get();
        RecyclerView grid = backgrounds.findViewById(R.id.mRvCard);
        AppTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        AppTestSupport.findInList(grid, android.view.View.class);
        // findViewHolderForAdapterPosition returns null for a row that is not yet laid out, so the
        // grid must be bound before this click; position 1 is the second of the three presets.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(backgrounds).getResultCode());
        // The picked preset comes back as a full address: the API's base URL joined with the file
        // path.
        assertEquals(AppTestSupport.API.baseUrl() + "files/card-gold.png", shadowOf(backgrounds).getResultIntent().getStringExtra("url"));
    }
}
