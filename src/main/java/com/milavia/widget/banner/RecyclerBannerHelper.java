/*
 * Maps integer attribute codes to Gravity constants and chooses which snap helper to attach to a
 * RecyclerView for a given gravity. RecyclerBanner uses getGravity for both the indicator
 * alignment and the snap gravity, then passes the snap gravity to setGravitySnap.
 */
package com.milavia.widget.banner;

import android.view.Gravity;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class RecyclerBannerHelper {
    public static HashMap<Integer, Integer> GRAVITY_MAPPING = new HashMap<Integer, Integer>(7) {{
        put(1, Gravity.START);
        put(2, Gravity.END);
        put(3, Gravity.TOP);
        put(4, Gravity.BOTTOM);
        put(5, Gravity.CENTER);
        put(6, Gravity.CENTER_HORIZONTAL);
        put(7, Gravity.CENTER_VERTICAL);
    }};

    /**
     * Codes outside 1 to 7 fall back to Gravity.CENTER, for example 0 or 9.
     */
    public static int getGravity(int value) {
        if(GRAVITY_MAPPING.containsKey(value)){
            return GRAVITY_MAPPING.get(value);
        }
        return Gravity.CENTER;
    }

    public static void setGravitySnap(int snapGravity, RecyclerView recyclerView) {
        if (snapGravity == Gravity.START || snapGravity == Gravity.END) {
            new GravitySnapHelper(snapGravity, false, new GravitySnapHelper.SnapListener() {
                @Override
                public void onSnap(int position) {
                }
            }).attachToRecyclerView(recyclerView);
        } else if (snapGravity == Gravity.CENTER_HORIZONTAL) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        } else if (snapGravity == Gravity.CENTER) {
            // CENTER does not center pages; it pages with START alignment.
            new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(recyclerView);
        } else {
            // The remaining outputs of getGravity, TOP, BOTTOM and CENTER_VERTICAL, reach this
            // branch.
            new GravitySnapHelper(snapGravity).attachToRecyclerView(recyclerView);
        }
    }

}
