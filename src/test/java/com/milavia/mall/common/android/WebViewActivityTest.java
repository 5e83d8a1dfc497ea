/*
 * Robolectric tests for the shared web screen and the image browser, signed in as 13800000001
 * before each test. A plain Activity serves as the starting point: MyRouter and ImageBrowserHelper
 * start their screens from it, and each target is then built from the intent it queued. The web
 * tests drive the WebView's chrome client by hand, feeding it a title and a file-chooser request
 * and answering the picker's result. The image browser test pages through three pictures, checks
 * the position indicator, and saves one through the long-press menu.
 */
package com.milavia.mall.common.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.milavia.card.AppTestSupport;
import com.milavia.card.R;
import com.milavia.mall.common.android.activity.WebViewActivity;
import com.milavia.mall.common.util.router.MyRouter;
import com.milavia.third.dialog.ShareDialog;
import com.milavia.base.library.library.imagebrowser.ImageBrowserHelper;
import com.milavia.base.library.library.imagebrowser.android.ImageBrowserActivity;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zhihu.matisse.zoom.ImageViewTouch;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Before
    public void signIn() {
        AppTestSupport.signIn("13800000001");
    }

    @Test
    public void aSharedWebPageOpensInTheWebScreenWithItsShareSheet() {
        // A bare Activity is enough to start from, since only the intent it queues is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MyRouter.goWebWithShare(from, "https://example.com/page");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // the header takes the page's title
        android.webkit.WebView view = AppTestSupport.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // another host's page gets no session token
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());
        // The title is fed through the chrome client by hand, as the shadow WebView does not fetch
        // the page.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Shared page");
        assertTrue(AppTestSupport.findText(page.getWindow().getDecorView(), "Shared page") != null);
        // the header offers sharing
        assertTrue(AppTestSupport.findText(page.getWindow().getDecorView(), page.getString(R.string.common_web_share)) != null);
        // Sharing is opened by calling onRightPressed with a null view.
        page.onRightPressed(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void aFileThePageAsksForComesBackFromThePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", "https://example.com/form")).setup().get();
        android.webkit.WebView web = AppTestSupport.find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // as on a device, the public folders (the camera's DCIM) are in the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // A one-slot array lets the callback lambda store what the chooser hands back.
        Uri[][] chosen = new Uri[1][];
        // The file-chooser params are null, so the activity has to start its picker without them.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        // The picker goes out with request code 2085, and the result below is answered for that
        // same intent.
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(2085, picker.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A single content URI in the result's data comes back as a one-element array.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }

    @Test
    public void theImageBrowserCountsThePicturesItPagesThroughAndSavesOneOnALongPress() {
        String picture = AppTestSupport.API.baseUrl() + "files/card-gold.png";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Start index 1 selects the middle of the three pictures.
        ImageBrowserHelper.startImageBrowser(from, Arrays.asList("https://example.com/1.png", picture, "https://example.com/3.png"), 1);
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView indicator = browser.findViewById(R.id.base_library_image_browser_indicator);
        // The indicator is one-based: index 1 of 3 reads "2/3".
        assertEquals("2/3", indicator.getText().toString());
        ViewPager pager = browser.findViewById(R.id.base_library_image_browser_viewpager);
        // the picture shown (the adapter gives back the page it holds)
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The long press is made on the zoomable image inside that page. Its picture is the one
        // served from the test API's base URL; the others point at example.com.
        AppTestSupport.find(shown.getView(), ImageViewTouch.class).performLongClick();
        AppTestSupport.waitFor(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Saving is checked by the saved picture being non-empty.
        assertTrue(AppTestSupport.waitForSavedPicture().length() > 0);
        pager.setCurrentItem(2);
        // Moving to index 2 updates the same indicator to "3/3".
        assertEquals("3/3", indicator.getText().toString());
    }
}
