/*
 * Runs SearchActivity with type "3" as the second seeded account and checks the search history
 * that carries over between screens. The first screen searches. The second shows the keyword as a
 * history tag and repeats the search with a tap. The third deletes the tag by long press and
 * confirm, and the fourth must start with the history group hidden. A separate test checks that an
 * empty search closes the screen.
 */
package com.milavia.card.index;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.milavia.card.AppTestSupport;
import com.milavia.card.index.search.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000002");
    }

    /**
     * Each call builds a new screen; the history it shows comes from what earlier screens stored.
     */
    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", "3")).setup().get();
    }

    @Test
    public void aSearchShowsItsHitsAndIsKeptInTheHistoryToRepeatOrDelete() {
        SearchActivity search = open();
        ((EditText) search.findViewById(R.id.index_search_edit_view)).setText("Coffee");
        search.findViewById(R.id.index_search_edit_enter_view).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(search.findViewById(R.id.index_search_result_fragment), "Coffee") != null);

        // the next search screen offers the keyword again
        SearchActivity again = open();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(again.findViewById(R.id.index_search_history_label), "Coffee") != null);
        AppTestSupport.tap(AppTestSupport.findText(again.findViewById(R.id.index_search_history_label), "Coffee"));
        AppTestSupport.waitFor(() -> AppTestSupport.findText(again.findViewById(R.id.index_search_result_fragment), "Coffee") != null);

        SearchActivity third = open();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(third.findViewById(R.id.index_search_history_label), "Coffee") != null);
        android.view.View tag = AppTestSupport.findText(third.findViewById(R.id.index_search_history_label), "Coffee");
        while (!tag.isLongClickable()) tag = (android.view.View) tag.getParent();
        tag.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // with no history left the history group is hidden
        AppTestSupport.waitFor(() -> third.findViewById(R.id.index_search_history_group).getVisibility() == android.view.View.GONE);
        SearchActivity fourth = open();
        // The condition always holds, so this call serves only what waitFor does before the
        // visibility is read.
        AppTestSupport.waitFor(() -> true);
        assertEquals(android.view.View.GONE, fourth.findViewById(R.id.index_search_history_group).getVisibility());
    }

    @Test
    public void anEmptySearchClosesTheScreen() {
        SearchActivity search = open();
        // No text was typed, so the enter view finishes the screen at once instead of searching,
        // and the assertion reads isFinishing without waiting.
        search.findViewById(R.id.index_search_edit_enter_view).performClick();
        assertEquals(true, search.isFinishing());
    }
}
