/*
 * A Robolectric test that the main screen's second tab lists the circles the signed-in account has
 * joined. It sets the session token straight from the test server state instead of calling signIn,
 * then waits for the joined-circles adapter to hold one circle and reads the bound row's name.
 */
package com.milavia.card_im;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.app.MainActivity;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleMainFragmentTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        // Setting the token directly is enough for this screen to load as that account.
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
    }

    @Test
    public void theCirclesTabListsTheJoinedCircles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.milavia.card.R.id.app_main_tab_2_group).performClick();
        // The condition is true from the start, so this call adds only what waitFor does before
        // its first check.
        AppTestSupport.waitFor(() -> true);
        RecyclerView joined = main.findViewById(R.id.mRvJoinCircleList);
        AppTestSupport.waitFor(() -> joined.getAdapter().getItemCount() == 1);
        // An adapter count alone creates no row views; measuring and laying the list out in a 720
        // by 1280 area makes it bind child 0 for reading.
        joined.measure(0, 0);
        joined.layout(0, 0, 720, 1280);
        TextView name = joined.getChildAt(0).findViewById(R.id.mTvCircleName);
        assertEquals("Readers", name.getText().toString());
    }
}
