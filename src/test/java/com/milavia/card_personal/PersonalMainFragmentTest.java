/*
 * Robolectric tests of the main screen's fourth tab, the personal page. openMineTab signs in,
 * opens the tab and waits for the header view, keeping the activity in main so later checks can
 * read the Intents it started. The first test, as an account that may send its card, opens its
 * card detail from the photo and sends the card as a poster page. The second, as an account
 * without that right, gets the VIP tip, opens my publications from the tools row, and tries the
 * DiDi entry.
 */
package com.milavia.card_personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.app.MainActivity;
import com.milavia.card.card.activity.CardDetailActivity;
import com.milavia.card_personal.activity.MyPublishActivity;
import com.milavia.card_personal.view.PersonalTemplateMainHeadView;
import com.milavia.card_personal.view.PersonalTemplateMainThirdView;
import com.milavia.card_personal.view.PersonalTemplateMainToolView;
import com.milavia.mall.common.android.activity.WebViewActivity;
import com.milavia.mall.common.common.Constants;
import com.milavia.mall.common.widget.dialog.ShareCardDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalMainFragmentTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /**
     * Set by openMineTab; tests read the started Intents from it, so it must be assigned before
     * any shadowOf(main).
     */
    private MainActivity main;

    private PersonalTemplateMainHeadView openMineTab(String phone) {
        AppTestSupport.signIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.milavia.card.R.id.app_main_tab_4_group).performClick();
        // The header belongs to the tab's fragment, so it is polled for after the click and
        // searched from the window's root view.
        AppTestSupport.waitFor(() -> AppTestSupport.find(main.getWindow().getDecorView(), PersonalTemplateMainHeadView.class) != null);
        return AppTestSupport.find(main.getWindow().getDecorView(), PersonalTemplateMainHeadView.class);
    }

    @Test
    public void theHeaderShowsTheUserOpensMyCardAndSendsItWhenAllowedAsAPoster() {
        PersonalTemplateMainHeadView head = openMineTab("13800000001");
        // The name comes from a request, so it is awaited before the photo is clicked.
        AppTestSupport.waitFor(() -> "Organiser".contentEquals(((TextView) head.findViewById(R.id.personal_template_main_head_name)).getText()));
        head.findViewById(R.id.personal_template_main_head_photo).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card opened is the account's own, id "1".
        assertEquals("1", card.getStringExtra("id"));
        head.findViewById(R.id.personal_template_main_head_send_card).performClick();
        // The exact class is compared; a subclass of ShareCardDialog would fail.
        assertEquals(ShareCardDialog.class, ShadowDialog.getLatestDialog().getClass());
        // as a poster, a web page
        ShadowDialog.getLatestDialog().findViewById(com.milavia.card.R.id.mIvPublishType2).performClick();
        Intent poster = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), poster.getComponent().getClassName());
        // The page loads the URL from Constants.getMyPoster, so the test and the screen read the
        // same value.
        assertEquals(Constants.getMyPoster(), poster.getStringExtra("url"));
    }

    @Test
    public void aMemberWithoutTheRightGetsItsTipAndTheToolsOpenTheirScreens() {
        PersonalTemplateMainHeadView head = openMineTab("13800000002");
        head.findViewById(R.id.personal_template_main_head_send_card).performClick();
        // The toast uses its own layout, so the text is read from the custom view, not from the
        // toast's plain text.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(com.milavia.card.R.id.common_toast_content_view);
        // The tip appears instead of the share dialog for an account without the right.
        assertEquals("暂无发名片权限，请升级VIP", tip.getText().toString());

        RecyclerView page = main.findViewById(R.id.personal_fragment_recycler_view);
        // findInList is used because the tools row is a list item, present only once the list has
        // bound it.
        PersonalTemplateMainToolView tools = AppTestSupport.findInList(page, PersonalTemplateMainToolView.class);
        AppTestSupport.tap(AppTestSupport.findText(tools, "我的发布"));
        // The tool starts MyPublishActivity directly, which the next started Intent shows.
        assertEquals(MyPublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the DiDi entry asks DiDi's SDK for its page, which can't open here
        PersonalTemplateMainThirdView third = AppTestSupport.findInList(page, PersonalTemplateMainThirdView.class);
        third.findViewById(R.id.personal_template_main_third_1_group).performClick();
        // The SDK's one log line under its tag is the only trace the tap leaves here.
        assertEquals(1, ShadowLog.getLogsForTag("DIOpenSDK").size());
    }
}
