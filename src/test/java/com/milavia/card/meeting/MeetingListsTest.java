/*
 * Robolectric tests of the meeting screens, run from a fresh start by the rule and signed in by
 * phone number. The first test opens the main screen's third tab, waits for the meetings list to
 * fill, and checks that clicking a row starts the detail screen with the meeting's id. The second
 * test drives the my-meetings screen through its year/month dialog and its created tab, and
 * compares the row titles with the expected meetings. Lists fill asynchronously, so every check
 * polls with waitFor, and titles reads the rows back from the live view tree.
 */
package com.milavia.card.meeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.app.MainActivity;
import com.milavia.card.meeting.activity.MeetingDetailActivity;
import com.milavia.card.meeting.activity.MyMeetingNewsActivity;
import com.milavia.card.meeting.view.MeetingTemplateItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so activities are built and clicked in-process
 * without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingListsTest {
    /**
     * The rule resets shared state between tests, so each sign-in and server state starts over.
     */
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /** the titles of the meeting rows shown */
    private static List<String> titles(View root) {
        // Titles come out in view-tree order, which for an adapter's laid-out children is the
        // order the rows were added.
        List<String> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    /**
     * Depth-first walk: a MeetingTemplateItemView stops the descent, so titles are never collected
     * from inside a row twice, while any other ViewGroup is searched child by child.
     */
    private static void collect(View view, List<String> into) {
        if (view instanceof MeetingTemplateItemView) {
            // Only rows that RecyclerView has attached are visited, so rows scrolled out of view
            // are missing from the result.
            into.add(((android.widget.TextView) view.findViewById(R.id.meeting_template_item_title)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void theMeetingsTabListsTheMeetingsAndARowOpensItsDetail() {
        AppTestSupport.signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment holding the list appears only after the tab click, so its view id is polled
        // for before use.
        main.findViewById(com.milavia.card.R.id.app_main_tab_3_group).performClick();
        AppTestSupport.waitFor(() -> main.findViewById(R.id.meeting_fragment_recycler_view) != null);
        RecyclerView list = main.findViewById(R.id.meeting_fragment_recycler_view);
        // each meeting is a row and a divider
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        // The first meeting row's title, not a divider, is at index 0 because titles skips every
        // view that is not a meeting row.
        assertEquals("Spring meetup", titles(list).get(0));
        AppTestSupport.find(list, MeetingTemplateItemView.class).performClick();
        // The click does not open the screen itself; the shadow records the Intent it would have
        // started, which is read back here.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    /**
     * Opens the date dialog, sets both wheels and confirms; the screen reloads its list from the
     * picked month on the positive button.
     */
    private static void pickMonth(MyMeetingNewsActivity mine, int year, int monthIndex) {
        mine.findViewById(R.id.meet_my_meet_tab_layout_select_date).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View content = picker.getWindow().getDecorView();
        NumberPicker yearPicker = AppTestSupport.find(content, NumberPicker.class);
        yearPicker.setValue(year);
        // The month wheel is found as the second child of the year wheel's parent, so this relies
        // on the dialog's layout putting year first and month second.
        NumberPicker monthPicker = AppTestSupport.find((View) ((ViewGroup) yearPicker.getParent()).getChildAt(1), NumberPicker.class);
        // The month index counts from zero: 11 is the month called December below, and 0 is the
        // first month of the next year.
        monthPicker.setValue(monthIndex);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void myMeetingsShowThoseOfThePickedMonthJoinedOrCreated() {
        AppTestSupport.signIn("13800000002");
        MyMeetingNewsActivity mine = Robolectric.buildActivity(MyMeetingNewsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.meet_my_meeting_list_news);
        pickMonth(mine, 2026, 11);
        // A count of 4 is two meetings at one row and one divider each.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // the screen's own first list is of this month too: both answers are in before the next pick
        AppTestSupport.settle();
        // Moving one month on must leave only the single meeting of that month.
        pickMonth(mine, 2027, 0);
        AppTestSupport.waitFor(() -> titles(list).equals(Collections.singletonList("Winter run")));
        // the created tab: in December the member created the book club only (the month's list first: answers can cross)
        pickMonth(mine, 2026, 11);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Switching tabs changes which of the member's meetings are listed for the same month.
        AppTestSupport.tap(AppTestSupport.findText(mine.getWindow().getDecorView(), "我发起"));
        // Only the book club remains, because the member created no other meeting that month.
        AppTestSupport.waitFor(() -> titles(list).equals(Collections.singletonList("Book club")));
    }
}
