/*
 * Checks the profile-side screens: the user's own published items, the profile editor and the city
 * picker. Each test signs in, builds the activity, drives its views and then reads the stored user
 * or business data from AppTestSupport.API. For the city it also reads the local account held by
 * AccountServiceImpl, so both sides of a save are checked.
 */
package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_personal.R;
import com.milavia.card_personal.view.EditView;
import com.milavia.card_personal.view.PersonalTemplatePublishBusinessView;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.widget.sort.SlideBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndPublishedTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Test
    public void myPublishedItemsAreListedByReviewStatusAndALongPressDeletesOne() {
        AppTestSupport.signIn("13800000001");
        MyPublishActivity published = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        RecyclerView list = published.findViewById(R.id.personal_publish_business_recycler_view);
        // The list first shows "Coffee", and the tab labelled 审核中 switches it to "Design".
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Coffee") != null);
        // in review: the design partner
        AppTestSupport.findText(published.getWindow().getDecorView(), "审核中").performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Design") != null);
        // The long press opens a confirm dialog whose positive button deletes the item. The row
        // disappearing and the stored list shrinking to two both confirm the deletion.
        AppTestSupport.find(list, PersonalTemplatePublishBusinessView.class).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.find(list, PersonalTemplatePublishBusinessView.class) == null);
        assertEquals(2, AppTestSupport.API.state().getJSONArray("businesses").size());
    }

    /**
     * Every EditView holds its input under the same id, mEtInput. Starting the search at the
     * field's own EditView returns that field's input rather than the first one in the layout.
     */
    private static EditText field(EditActivity edit, int id) {
        return ((EditView) edit.findViewById(id)).findViewById(R.id.mEtInput);
    }

    @Test
    public void aProfileWithEmptyFieldsIsEditedSavedAndComesBack() {
        AppTestSupport.signIn("13800000002");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Member".contentEquals(field(edit, R.id.mViewName).getText()));
        // Email starts empty for this user, which is the case the test name covers.
        assertEquals("", field(edit, R.id.mViewEmail).getText().toString());
        field(edit, R.id.mViewEmail).setText("member@example.com");
        field(edit, R.id.mViewJob).setText("Editor");
        edit.findViewById(R.id.mTvSave).performClick();
        AppTestSupport.waitFor(edit::isFinishing);
        assertEquals("member@example.com", AppTestSupport.API.user("13800000002").getString("email"));

        // A second editor built from scratch must load the saved job back, showing that the save
        // reached the stored data and not only the closed screen.
        EditActivity again = Robolectric.buildActivity(EditActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Editor".contentEquals(field(again, R.id.mViewJob).getText()));
    }

    @Test
    public void aCityPickedFromTheLetterListBecomesTheUsersAndTheHeaderIsNoCity() {
        AppTestSupport.signIn("13800000002");
        SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ListView cities = select.findViewById(R.id.mListView);
        // Five rows, the first of them a header.
        AppTestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 5);
        // the header row is no city: nothing happens
        cities.performItemClick(null, 0, 0);
        // the user touches S on the letter bar beside the list, then taps the city's row
        SlideBar letters = select.findViewById(R.id.mSlideBar);
        // now serves as the down time of both events, so the down and the up belong to one
        // gesture.
        long now = SystemClock.uptimeMillis();
        // y is the centre of the slot for S: bar height × (index + 0.5) / letter count. For
        // example, a 520-pixel bar of 26 letters with S at index 18 gives 520 × 18.5 / 26 = 370.
        float y = letters.getHeight() * (java.util.Arrays.asList(SlideBar.LETTERS).indexOf("S") + 0.5f) / SlideBar.LETTERS.length;
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, letters.getWidth() / 2f, y, 0));
        AppTestSupport.waitFor(() -> AppTestSupport.findText(cities, "上海") != null);
        View row = AppTestSupport.rowOf(cities, "上海");
        // Confirms that the letter touch brought the row onto the screen before the row is tapped.
        assertTrue("the row is on screen", row.getGlobalVisibleRect(new Rect()));
        cities.performItemClick(row, cities.getPositionForView(row), 0);
        AppTestSupport.waitFor(select::isFinishing);
        assertEquals("上海", AppTestSupport.API.user("13800000002").getString("cityName"));
        // The city is saved both to the stored user and to the local account.
        assertEquals("上海", AccountServiceImpl.getInstance().getUserData().getCityName());
    }
}
