/*
 * Drives real HttpRequest calls under Robolectric and checks how the request layer treats each
 * answer code. A 200 reaches onSuccess with its data. A 401 ends in one error, a toast and the
 * login screen, and a 202 ends in an error and the city agent screen. Paging comes back through
 * getPageBean. Every request goes through get, which logs each callback into calls, keeps the last
 * success result and blocks until the request has finished. Tests that need an account first call
 * signIn, which posts a login and returns the token that is then set on AccountServiceImpl.
 */
package com.milavia.mall.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card.app.LoginActivity;
import com.milavia.card_personal.activity.CityAgentActivity;
import com.milavia.mall.common.network.bean.ResponseResultBean;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The rules of the server's answers, as the app's request layer applies them. */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /**
     * Callback log in arrival order, holding "success", "error " plus the code, and "complete";
     * get never clears it, so a test that sends a second request must clear it first.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Last result handed to onSuccess; an error does not reset it, so it only means something
     * right after a successful get.
     */
    private ResponseResultBean success;

    /**
     * Builds and fires a GET whose callback fills calls and success, then returns only once the
     * wait below is met; params may be null.
     */
    private void get(String url, TreeMap<String, Object> params) {
        new HttpRequest.Builder().setUrl(url).setParameters(params).setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String tag, ResponseResultBean result) {
                success = result;
                calls.add("success");
                return true;
            }

            @Override
            public boolean onError(String tag, int code, String message) {
                calls.add("error " + code);
                return false;
            }

            @Override
            public void onComplete(String tag) {
                calls.add("complete");
            }
        }).builder().httpGet();
        // The wait needs both complete and a success or error entry, so checks run after the whole
        // callback sequence; stale entries left in calls would make it pass at once.
        AppTestSupport.waitFor(() -> calls.contains("complete") && (calls.contains("success") || calls.stream().anyMatch(c -> c.startsWith("error"))));
    }

    /**
     * Reads the message from the latest toast's custom view by the dialog-style content id, not
     * the common_toast_content_view id used in the router test; with no toast shown,
     * getLatestToast gives null and this throws.
     */
    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_dialog_content_view)).getText().toString();
    }

    @Test
    public void code200ReachesOnSuccessWithTheData() {
        get("company/putaway/1", null);
        assertTrue(calls.contains("success"));
        assertEquals("0", success.getData().getString("putaway"));
    }

    @Test
    public void code401SignsOutToTheLoginScreen() {
        get("mine/user/getDetail", null);
        // settle runs before any check, and the error count is taken after it, so the 401 must
        // give exactly one onError even once follow-up work has run.
        AppTestSupport.settle();
        assertEquals(1, calls.stream().filter(c -> c.startsWith("error")).count());
        assertTrue(calls.contains("error 401"));
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", latestToast());
    }

    @Test
    public void code202OpensTheCityPartnerPage() {
        // Signs in as 13800000002 and installs that token so the request is made as that account;
        // its answer is expected as error 202 followed by a start of CityAgentActivity.
        AccountServiceImpl.getInstance().setToken(signIn("13800000002", "123456"));
        get("user/agent/main", null);
        assertTrue(calls.contains("error 202"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityAgentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pagingComesFromPageData() {
        // User 2's news is read while signed in as 13800000001; pageNo travels in the request
        // parameters.
        AccountServiceImpl.getInstance().setToken(signIn("13800000001", "123456"));
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("pageNo", 1);
        get("circle/userNews/2", params);
        assertEquals(1, success.getPageBean().getPageNo());
        assertTrue(success.getPageBean().hasNext());
        // Clearing calls is needed before the second get, or its wait would be satisfied at once
        // by the first request's entries.
        calls.clear();
        params.put("pageNo", 2);
        get("circle/userNews/2", params);
        assertEquals(2, success.getPageBean().getPageNo());
        assertTrue(!success.getPageBean().hasNext());
        assertEquals(2, success.getData().getJSONArray("data").size());
    }

    private String signIn(String phone, String pwd) {
        // A one-element array lets the anonymous callback store the token, since inner classes
        // capture only effectively final locals.
        final String[] token = new String[1];
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("loginType", "2");
        params.put("phone", phone);
        params.put("pwd", pwd);
        new HttpRequest.Builder().setUrl("userLogin/login").setParameters(params).setHttpCallBack(new HttpRequestCallBack() {
            @Override
            public boolean onSuccess(String tag, ResponseResultBean result) {
                // Only onSuccess is overridden here; the token sits at data.userDTO.token of the
                // login answer, and the wait below ends once it is set.
                token[0] = result.getData().getJSONObject("userDTO").getString("token");
                return true;
            }
        }).builder().httpPost();
        AppTestSupport.waitFor(() -> token[0] != null);
        return token[0];
    }
}
