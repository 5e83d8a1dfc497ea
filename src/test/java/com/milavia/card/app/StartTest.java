/*
 * Checks that under Robolectric the application object is MyApplication and that WelcomeActivity
 * builds through a full setup. There is no FreshStart rule here.
 */
package com.milavia.card.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.milavia.card.AppTestSupport;
import com.milavia.card.common.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        // Runs once when the class loads. The URL is discarded, so only the call's side effects
        // matter.
        AppTestSupport.API.baseUrl();
    }

    @Test
    public void launcherOpensTheWelcomeScreenOnTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(WelcomeActivity.class, welcome.getClass());
    }
}
