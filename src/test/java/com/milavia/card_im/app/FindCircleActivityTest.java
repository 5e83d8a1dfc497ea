/*
 * A Robolectric test that a circle found by name can be joined. It types a query, fires the
 * keyboard's search action, and waits for a single result whose join button reads "加入". After the
 * click it polls until the same row shows "已加入", laying the list out again on every check so the
 * rebound row is the one read.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindCircleActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        // The token is set directly for account 13800000001.
        AccountServiceImpl.getInstance().setToken(AppTestSupport.API.tokenOf("13800000001"));
    }

    @Test
    public void aCircleFoundByNameIsJoined() {
        FindCircleActivity find = Robolectric.buildActivity(FindCircleActivity.class).setup().get();
        EditText search = find.findViewById(R.id.mEtSearch);
        search.setText("Run");
        // The search runs on the editor's search action, not on text change, so setting the text
        // alone starts no request.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = find.findViewById(R.id.mRvFindCircle);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Children exist only after layout; measuring and laying out in a 720 by 1280 area binds
        // row 0.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        TextView join = list.getChildAt(0).findViewById(R.id.mTvJoin);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        // Each poll lays the list out again because the join answer rebinds the row
        // asynchronously, and a stale child would still show the old text.
        AppTestSupport.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() == 1 && "已加入".equals(((TextView) list.getChildAt(0).findViewById(R.id.mTvJoin)).getText().toString());
        });
    }
}
