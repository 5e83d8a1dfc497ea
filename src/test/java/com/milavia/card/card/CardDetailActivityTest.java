/*
 * Robolectric tests for CardDetailActivity, opened on the card with id 3 while signed in as
 * 13800000002. Both tests first wait for the card's GET call. One then follows the card and adds
 * it to the holder, checking the follows and cards arrays in the test API's state. The other
 * checks the URL loaded into the page's WebView, including the session token. It also checks that
 * a height sent through the JavaScript bridge becomes the layout height of the MyWebView.
 */
package com.milavia.card.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.card.activity.CardDetailActivity;

import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;
import com.milavia.mall.common.widget.webview.MyWebView;
import com.milavia.mall.common.widget.webview.WebViewHelper;
import com.milavia.mall.common.widget.webview.impl.WebJsImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        // This runs before each test. The checks below expect this sign-in to act as user 2.
        AppTestSupport.signIn("13800000002");
    }

    @Test
    public void aPersonsCardIsFollowedAndAddedToMyHolder() {
        CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        // Clicks are made only after the card's data call has been seen.
        AppTestSupport.waitForCall("GET homepage/source/visitCard/3");
        card.findViewById(R.id.card_detail_header_news_follow).performClick();
        // The follow is kept as "2>3": user 2 and card 3 joined by >.
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("follows").contains("2>3"));
        card.findViewById(R.id.card_head_bottom_card_news_group).performClick();
        AppTestSupport.waitForCall("POST mine/card/collectionCard");
        // The flag is ORed over every card, so any one entry with owner 2 and card user 3 passes,
        // duplicates included. An empty array leaves it false and the assert fails.
        boolean inHolder = false;
        for (Object item : AppTestSupport.API.state().getJSONArray("cards")) {
            com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) item;
            inHolder |= c.getIntValue("ownerId") == 2 && c.getIntValue("cardUserId") == 3;
        }
        assertTrue(inHolder);
    }

    @Test
    public void theCardsWebPageLoadsInItsTabAndSetsItsHeight() {
        CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        AppTestSupport.waitForCall("GET homepage/source/visitCard/3");
        android.webkit.WebView web = AppTestSupport.find(card.getWindow().getDecorView(), android.webkit.WebView.class);
        // The URL is polled until one has been loaded, rather than read at once after setup.
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL doubles as the failure message, so a wrong address is printed.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(AppTestSupport.API.baseUrl() + "card/3"));
        // the app's own page is opened signed in
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("token=" + AccountServiceImpl.getInstance().getToken()));
        // the page tells its height through the bridge, and the tab takes it
        ((WebJsImpl) shadowOf(web).getJavascriptInterface(WebViewHelper.JS_BRIDGE_NAME)).setHeight("640");
        // The bridge object, looked up under WebViewHelper.JS_BRIDGE_NAME, is called directly with
        // "640". The height is then expected on the MyWebView, which is found separately in the
        // decor view.
        MyWebView page = AppTestSupport.find(card.getWindow().getDecorView(), MyWebView.class);
        // The string "640" handed to the bridge is awaited as the integer 640 in the layout
        // params.
        AppTestSupport.waitFor(() -> page.getLayoutParams().height == 640);
    }
}
