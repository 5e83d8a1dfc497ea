package com.milavia.card_personal.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_personal.R;
import com.milavia.card_personal.view.EditView;
import com.milavia.card_personal.view.PersonalTemplatePublishBusinessView;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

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
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Coffee") != null);
        // in review: the design partner
        AppTestSupport.findText(published.getWindow().getDecorView(), "审核中").performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list, "Design") != null);
        AppTestSupport.find(list, PersonalTemplatePublishBusinessView.class).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.find(list, PersonalTemplatePublishBusinessView.class) == null);
        assertEquals(2, AppTestSupport.API.state().getJSONArray("businesses").size());
    }

    private static EditText field(EditActivity edit, int id) {
        return ((EditView) edit.findViewById(id)).findViewById(R.id.mEtInput);
    }

    @Test
    public void aProfileWithEmptyFieldsIsEditedSavedAndComesBack() {
        AppTestSupport.signIn("13800000002");
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Member".contentEquals(field(edit, R.id.mViewName).getText()));
        assertEquals("", field(edit, R.id.mViewEmail).getText().toString());
        field(edit, R.id.mViewEmail).setText("member@example.com");
        field(edit, R.id.mViewJob).setText("Editor");
        edit.findViewById(R.id.mTvSave).performClick();
        AppTestSupport.waitFor(edit::isFinishing);
        assertEquals("member@example.com", AppTestSupport.API.user("13800000002").getString("email"));

        EditActivity again = Robolectric.buildActivity(EditActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Editor".contentEquals(field(again, R.id.mViewJob).getText()));
    }

    @Test
    public void aCityPickedFromTheLetterListBecomesTheUsersAndTheHeaderIsNoCity() {
        AppTestSupport.signIn("13800000002");
        SelectAreaActivity select = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ListView cities = select.findViewById(R.id.mListView);
        AppTestSupport.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 5);
        // the header row is no city: nothing happens
        cities.performItemClick(null, 0, 0);
        // sorted by pinyin after the header: 北京, 广州, 上海, 重庆
        cities.performItemClick(null, 3, 3);
        AppTestSupport.waitFor(select::isFinishing);
        assertEquals("上海", AppTestSupport.API.user("13800000002").getString("cityName"));
        assertEquals("上海", AccountServiceImpl.getInstance().getUserData().getCityName());
    }
}
