/*
 * Runs the app from its launcher under Robolectric with native graphics and records every screen
 * it reaches without input. Each screen's visible texts go to standard output and its drawing goes
 * to a PNG under target/screens/. The launcher screen is shown once before any permission is
 * granted, together with any dialog it opened. After the permissions are granted it is launched
 * again, and each activity it starts is built in turn from its intent, until a screen starts
 * nothing more. show draws the screens and collect gathers their texts, and the shot counter
 * numbers the files in the order they were taken.
 */
package com.milavia.card;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavia.card.app.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host of the program here (README: the start): the server stand-in comes up, the app starts from its
 * launcher, and each screen it reaches without input is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {
    /**
     * Counts the shots taken, so the files sort in screen order: the first file is
     * 1-WelcomeActivity.png. JUnit makes a new instance for each test, so the count starts again
     * at 0 for each one.
     */
    private int shot;

    @Test
    public void start() throws IOException, ClassNotFoundException {
        // Calling baseUrl() here also makes sure the test server is reached before the first
        // activity is built.
        System.out.println("server stand-in: " + AppTestSupport.API.baseUrl());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome.getClass().getSimpleName(), welcome.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog() is null when the first launch opened no dialog, so the check skips the
        // shot in that case.
        if (dialog != null) show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        // the user allows the permissions in the system's own dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The second launch happens after AppTestSupport.freshStart(), with the four permissions
        // already granted.
        AppTestSupport.freshStart();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        while (next != null) {
            // The class is loaded through the test class's own loader, so the screen class is the
            // same one the rest of the sandboxed app uses. The started intent is passed in, so its
            // extras reach the screen. asSubclass throws if the named class is not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName(), true,
                    getClass().getClassLoader()).asSubclass(Activity.class), next).setup().get();
            AppTestSupport.waitFor(() -> true);
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            // The loop ends when a screen starts no activity. Each pass reads only the latest
            // screen's queue.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    /**
     * Writes the texts first, while the view tree is unchanged, then lays the tree out at a fixed
     * 720-pixel width and at most 1280 pixels of height before drawing it.
     */
    private void show(String name, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("screen " + name + ": " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Math.max(1, …) keeps a tree that measured zero pixels tall drawable, because
        // Bitmap.createBitmap rejects a width or height of 0.
        root.layout(0, 0, root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The prefix increment runs before the name is built, so numbering starts at 1. mkdirs()
        // returns false when the folder already exists, which is harmless here.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shot) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first and appends each non-empty TextView text as "[text] ". A visible
     * EditText holding "hi" adds "[hi] ". A view that is INVISIBLE or GONE is skipped together
     * with everything under it.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
