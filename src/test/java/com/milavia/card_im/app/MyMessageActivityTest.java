package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
    }

    @Test
    public void consultationsListTheFirstPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyRouter.goMyMessage(from, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
        QuestionMessageFragment questions = null;
        for (Fragment fragment : messages.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuestionMessageFragment) questions = (QuestionMessageFragment) fragment;
        }
        RecyclerView list = questions.getView().findViewById(R.id.mRvMessageList);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
