/*
 * A Robolectric test of circle creation, signed in as account 13800000001. It first presses create
 * with no name and expects the screen to stay open, then picks a gallery picture for the avatar
 * and waits until its upload has produced a URL. After filling name, circle label and member label
 * it creates again, waits for the screen to finish, and checks the circle appended to the server
 * state: its name, its owner and the uploaded avatar URL.
 */
package com.milavia.card_im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card_im.R;
import com.milavia.mall.common.widget.MyToast;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CreateCircleActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void aCircleWithItsUploadedAvatarIsCreatedAndANamelessOneRefused() throws IOException {
        CreateCircleActivity create = Robolectric.buildActivity(CreateCircleActivity.class).setup().get();
        // With every field empty the screen must refuse, which shows as the activity not
        // finishing.
        create.findViewById(R.id.mTvCreate).performClick();
        assertFalse(create.isFinishing());

        // the picture picked in the gallery is compressed and uploaded
        create.findViewById(R.id.mIvCircleAvatar).performClick();
        AppTestSupport.pickPicture(create);
        // getAvatarUrl is empty until the upload returns, so the create request is sent only once
        // the URL is known.
        AppTestSupport.waitFor(() -> !create.getAvatarUrl().isEmpty());

        ((EditText) create.findViewById(R.id.mEtCircleName)).setText("Climbers");
        ((EditText) create.findViewById(R.id.mEtCircleLabel)).setText("攀岩");
        ((EditText) create.findViewById(R.id.mEtMemberLabel)).setText("新手");
        create.findViewById(R.id.mTvCreate).performClick();
        // Finishing is the only visible sign that the create request succeeded.
        AppTestSupport.waitFor(create::isFinishing);
        JSONArray circles = AppTestSupport.API.state().getJSONArray("circles");
        // A new circle is appended, so the last entry of the array is the one just made.
        JSONObject made = circles.getJSONObject(circles.size() - 1);
        assertEquals("Climbers", made.getString("name"));
        // Owner id 1 is the account signed in before the test.
        assertEquals(1, made.getIntValue("ownerId"));
        // The server must hold the same URL the upload gave the screen, not a local path.
        assertEquals(create.getAvatarUrl(), made.getString("headImg"));
    }
}
