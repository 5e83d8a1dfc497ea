package com.milavia.card.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.card.activity.CardDetailActivity;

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
        AppTestSupport.signIn("13800000002");
    }

    @Test
    public void aPersonsCardIsFollowedAndAddedToMyHolder() {
        CardDetailActivity card = Robolectric.buildActivity(CardDetailActivity.class, new Intent().putExtra("id", "3")).setup().get();
        AppTestSupport.waitForCall("GET homepage/source/visitCard/3");
        card.findViewById(R.id.card_detail_header_news_follow).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("follows").contains("2>3"));
        card.findViewById(R.id.card_head_bottom_card_news_group).performClick();
        AppTestSupport.waitForCall("POST mine/card/collectionCard");
        boolean inHolder = false;
        for (Object item : AppTestSupport.API.state().getJSONArray("cards")) {
            com.alibaba.fastjson.JSONObject c = (com.alibaba.fastjson.JSONObject) item;
            inHolder |= c.getIntValue("ownerId") == 2 && c.getIntValue("cardUserId") == 3;
        }
        assertTrue(inHolder);
    }
}
