/*
 * Calls the methods of WebJsImpl, the object registered on WebViewActivity's WebView under
 * WebViewHelper.JS_BRIDGE_NAME, directly as a page script would. It then checks the effects:
 * screens started, dialogs, toasts, requests reaching the test API and script evaluated back into
 * the page. openPage runs before each test: it signs in, opens the web page activity with a url
 * extra, finds its WebView and takes the bridge from the shadow. Started activities are read one
 * at a time through next, in the order the bridge starts them.
 */
package com.milavia.mall.common.widget.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.card_im.app.GroupChatActivity;
import com.milavia.card_im.app.SingleChatActivity;
import com.milavia.mall.common.android.activity.WebViewActivity;
import com.milavia.mall.common.widget.dialog.PayDialog;
import com.milavia.mall.common.widget.dialog.SelectVideoDialog;
import com.milavia.mall.common.widget.webview.impl.WebJsImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** the page bridge "jiumeng", called as a page calls it */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    /**
     * Bytes written into the recording file; the upload test expects the stored object to hold
     * exactly these.
     */
    private static final byte[] SOUND = "ADTS frames".getBytes(StandardCharsets.US_ASCII);

    private WebViewActivity page;
    private WebView web;
    private WebJsImpl bridge;

    @Before
    public void openPage() {
        AppTestSupport.signIn("13800000001");
        // The page address travels in the url extra, the same extra openWindow is expected to set
        // on the next window.
        page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "https://example.com/page")).setup().get();
        web = AppTestSupport.find(page.getWindow().getDecorView(), WebView.class);
        // The shadow returns the object added under the bridge name; the cast holds only if
        // WebViewActivity registers a WebJsImpl there.
        bridge = (WebJsImpl) shadowOf(web).getJavascriptInterface(WebViewHelper.JS_BRIDGE_NAME);
    }

    /**
     * Calls waitFor with an always-true condition before reading. getNextStartedActivity removes
     * the intent it returns, so each call takes the next start in order and gives null when none
     * is queued.
     */
    private Intent next() {
        AppTestSupport.waitFor(() -> true);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void thePageOpensWindowsChatsAndTheDiallerSavesAPictureAndCloses() {
        bridge.openWindow("https://example.com/next");
        Intent window = next();
        assertEquals(WebViewActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("https://example.com/next", window.getStringExtra("url"));
        // user3 must arrive as the id extra of SingleChatActivity; for the group chat only the
        // target class is checked.
        bridge.privateTalk("user3");
        Intent chat = next();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user3", chat.getStringExtra("id"));
        bridge.groupTalk("1001");
        assertEquals(GroupChatActivity.class.getName(), next().getComponent().getClassName());
        // Dialling uses ACTION_DIAL with a tel: address, which opens the dialler without placing a
        // call.
        bridge.makePhone("13800000003");
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
        bridge.getVideo();
        // getVideo only has to show a SelectVideoDialog; nothing is chosen in it.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectVideoDialog);
        // a picture of the page goes to the gallery
        bridge.saveImage(AppTestSupport.API.baseUrl() + "files/card-blue.png");
        // The save result is read from the latest toast, whose content id is the plain one, not
        // the dialog-style id.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存成功!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_content_view)).getText().toString());
        bridge.close();
        // close is expected to finish the web page activity.
        AppTestSupport.waitFor(page::isFinishing);
    }

    @Test
    public void aRecordingIsUploadedToObjectStorageAndHandedToThePage() throws IOException {
        // Granted before startRecord, so the recording starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        bridge.startRecord();
        AppTestSupport.waitFor(() -> true);
        // the microphone's sound: no device here, so the test puts it in the recording
        File[] recordings = RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("audio"));
        Files.write(recordings[recordings.length - 1].toPath(), SOUND);
        // one second and a bit of talking
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        bridge.stopRecord();
        // The upload request must reach the test API before the page call is awaited.
        AppTestSupport.waitForCall("POST ossFile/upload");
        AppTestSupport.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // Matches a call such as javascript:uploadAudio("<address>" , "1"), with the space before
        // the comma; group 1 is the address without its quotes.
        Matcher call = Pattern.compile("javascript:uploadAudio\\(\"([^\"]+)\" , \"1\"\\)").matcher(script);
        // The script is the failure message, so a mismatch shows what the page was given.
        assertTrue(script, call.find());
        // the page gets the address the object is served at
        try (InputStream in = new URL(call.group(1)).openStream()) {
            assertArrayEquals(SOUND, in.readAllBytes());
        }
    }

    @Test
    public void aPaymentOrAShareThePageAsksForStopsAtTheAbsentWeChat() {
        JSONObject order = new JSONObject();
        order.put("orderId", "COLLEGE7");
        order.put("priceY", "199.00");
        order.put("body", "College course");
        // The order is put into the test API's orders state before the bridge receives the same
        // order as JSON text.
        AppTestSupport.API.state().getJSONArray("orders").add(order);
        bridge.pay(order.toJSONString());
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // The dialog shows priceY after a yuan sign, so 199.00 becomes ¥199.00.
        assertEquals("¥199.00", ((TextView) pay.findViewById(R.id.mTvPrice)).getText().toString());
        // Tapping pay must send POST common/wxpay with the order id, and the answer then ends in
        // the same toast the share gives below.
        pay.findViewById(R.id.mTvPay).performClick();
        AppTestSupport.waitForCall("POST common/wxpay/COLLEGE7");
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        // unpaid: the page's paySuccess is never called
        assertTrue(pay.isShowing());
        // No script has been evaluated in the page since it opened, so nothing was sent back after
        // the failed payment.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        // Clearing toasts makes the check below see only a toast produced by the share, not the
        // one left by the payment.
        ShadowToast.reset();
        // Shares a url to the wx_friend target with its data as JSON text; with no WeChat present
        // it gives the same toast as the payment.
        bridge.share("url", "wx_friend", "{\"url\":\"https://example.com/page\",\"title\":\"Page\"}");
        AppTestSupport.waitFor(() -> true);
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
    }
}
