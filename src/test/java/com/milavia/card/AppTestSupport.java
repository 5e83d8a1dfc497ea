/*
 * Shared setup for the app's Robolectric tests. A class-load block starts the API server and
 * points the app at it through system properties. FreshStart resets the server, the preferences
 * and the screens before each test and drains pending answers after it. The other helpers find,
 * tap, drag and scroll views and answer screens the app opens. Every wait goes through waitFor,
 * which keeps idling the main looper, because server answers come from another thread and are
 * handed to that looper.
 */
package com.milavia.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milavia.base.library.android.AppManager;
import com.milavia.card.app.WelcomeActivity;
import com.milavia.mall.common.util.MyPrePreferences;
import com.milavia.mall.common.widget.choose_people.activity.ChoosePeopleActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.milavia.mall.common.util.service.impl.account.AccountServiceImpl;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.server.ApiServer;

/**
 * The server stand-in for the tests of one sandbox: started before the app reads card.api.url, and the
 * wait that lets a request answer on the main looper.
 */
public final class AppTestSupport {
    /**
     * One server per loading of this class, started before any test runs so the system properties
     * below are in place before the app reads them.
     */
    public static final ApiServer API;

    static {
        try {
            API = ApiServer.start();
        } catch (java.io.IOException e) {
            // Wrapping the IOException makes class initialisation fail, so tests using this class
            // fail instead of running without a server.
            throw new IllegalStateException(e);
        }
        // Set only after the server has started, because both URLs come from it.
        System.setProperty("card.api.url", API.baseUrl());
        System.setProperty("card.oss.endpoint", API.objectStorageUrl());
        // the IM cloud holds the teams that the server makes
        API.teams((id, name) -> NIMClient.getService(TeamService.class).putTeam(new Team(id, name)));
    }

    private AppTestSupport() {
    }

    /** each test: a fresh start before it, and after it the server's last answers reaching the app */
    public static final class FreshStart extends ExternalResource {
        /**
         * As an ExternalResource, after also runs when the test fails.
         */
        @Override
        protected void before() {
            freshStart();
        }

        @Override
        protected void after() {
            settle();
        }
    }

    /**
     * A fresh start for each test: the server stand-in goes back to its seed; the app keeps its preferences in a process-wide object, so what the last
     * test stored is cleared, and the welcome screen is created as at every start; and the router's double-tap guard (1.2 s per target) lets the next route pass.
     */
    public static void freshStart() {
        try {
            // The reset comes first, before any screen of this start can call the server.
            API.reset();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // commit writes synchronously, so the preferences are already empty when the welcome
        // screen below is created.
        MyPrePreferences.newInstance().getPreferences().edit().clear().commit();
        // the screens of the last test are gone, as in a new process
        AppManager.newInstance().finishAllActivity();
        AppManager.newInstance().finishMainActivity();
        // the app starts at the welcome screen, which reads the screen size the other screens use
        Robolectric.buildActivity(WelcomeActivity.class).create();
        try {
            // A real wall-clock sleep of 1300 ms, 100 ms past the guard, so every test costs at
            // least this long.
            Thread.sleep(1300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** the user with this phone is signed in, as after a login: the stored user and its token */
    public static void signIn(String phone) {
        // The stored user comes first and then its token. Both are taken from the server's own
        // records for that phone.
        AccountServiceImpl.getInstance().saveUserBean(API.user(phone).toJSONString());
        AccountServiceImpl.getInstance().setToken(API.tokenOf(phone));
    }

    /** a drag on the view by dy pixels (positive pulls down to refresh, negative pulls up to load more) */
    public static void drag(View view, float dy) {
        long now = SystemClock.uptimeMillis();
        // The start point keeps the whole gesture at positive coordinates: dy = 200 runs from y 10
        // to 210, and dy = -200 from 210 to 10.
        float x = 10, y = dy > 0 ? 10 : 10 - dy;
        // Down, two moves and up share one down time and step 10 ms apart, so listeners see a
        // movement with a midpoint.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** the first view of the type under the root, once laid out (Tangram and list rows are views of their own classes) */
    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, view -> true);
    }

    /** the first text view under the root that shows the text */
    public static TextView findText(View root, String text) {
        // contentEquals compares the whole shown CharSequence, so styled text matches too but a
        // partial match does not.
        return find(root, TextView.class, view -> text.contentEquals(view.getText()));
    }

    /**
     * Depth-first search that checks the root before its children and returns null when no view
     * matches. Only views already in the tree under the root are seen.
     */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** taps the view where the app listens: the view or the nearest parent with a click listener */
    public static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        // If no ancestor has a click listener, the loop stops at the topmost View, and the tap
        // reaches no click listener.
        view.performClick();
    }

    /** the people chooser that the screen opened: the user ticks the person's row and confirms */
    public static void choosePeople(Activity opener, String name) {
        // getNextStartedActivity takes the intent the opener started, so the chooser gets the
        // extras the screen sent. setup runs the chooser through its start lifecycle.
        ChoosePeopleActivity chooser = Robolectric.buildActivity(ChoosePeopleActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        ListView list = find(chooser.findViewById(com.milavia.mall.common.R.id.common_choose_people_sort_view), ListView.class);
        View row = rowOf(list, name);
        // performItemClick needs the row that is a direct child of the list, which rowOf gives,
        // and its adapter position.
        list.performItemClick(row, list.getPositionForView(row), 0);
        tap(findText(chooser.getWindow().getDecorView(), "确定"));
        // A chooser that is not finishing after the confirm tap counts as a failed choice.
        if (!chooser.isFinishing()) throw new AssertionError("nobody chosen");
    }

    /** the row of the list that shows the text */
    public static View rowOf(ListView list, String text) {
        // The text must be on a row that is already laid out; otherwise findText returns null and
        // the climb below cannot start.
        View row = findText(list, text);
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    /** the first row view of the type in the list, scrolling down to it */
    public static <T extends View> T findInList(RecyclerView list, Class<T> type) {
        // Scrolls to each position in turn and searches the whole list after each layout, so a
        // match can be any row on screen, not only row i. Returns null when no row of the adapter
        // matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            T found = find(list, type);
            if (found != null) return found;
        }
        return null;
    }

    /** the list scrolled to the position, its rows laid out at once */
    public static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring and laying out at the list's current size binds the new rows now instead of on
        // a later frame, so the list must already have a size.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** waits until the server has answered the call ("METHOD path") and the app has had the answer */
    public static void waitForCall(String call) {
        // The call string must match exactly, in the form "METHOD path".
        waitFor(() -> API.requests().contains(call));
        // The main looper then keeps idling for 300 ms more, so the app's handling of the answer
        // runs.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** the gallery that the screen opened last answers with the picture */
    public static void pickFromGallery(Activity screen, File picture) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // receiveResult pairs the result with the request of that started intent. The extra
        // carries the picked paths as a list.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    /** a picture picked in the gallery for the screen's last request */
    public static void pickPicture(Activity screen) throws IOException {
        // The file name is fixed, so each call overwrites the previous picture in the cache
        // directory.
        File picture = new File(screen.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60 by 40 PNG; the quality value 100 has no effect, since PNG is lossless.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickFromGallery(screen, picture);
    }

    /** waits for the toast of a picture saved to the gallery, and gives the file it names */
    public static File waitForSavedPicture() {
        // String.valueOf turns a missing toast into "null", so the wait keeps going instead of
        // failing on null.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功："));
        // The returned path is the rest of the toast text after the success prefix.
        return new File(ShadowToast.getTextOfLatestToast().substring("保存成功：".length()));
    }

    /** the end of a test: answers still on their way reach the app now, not in the next test's start */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        // Waits at least 300 ms and until the server has nothing in progress, idling the main
        // looper throughout.
        waitFor(() -> !API.busy() && System.currentTimeMillis() > end);
    }

    /** idles the main looper until the condition holds (requests answer from the io thread) */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 60 seconds with an AssertionError.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs everything posted to the main looper, and the 10 ms sleep gives the io
            // thread time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs work posted at that moment, such as the
        // callback for the answer just seen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
