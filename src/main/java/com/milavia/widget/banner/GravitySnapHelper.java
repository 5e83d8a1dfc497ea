/*
 * A RecyclerView snap helper that handles START or END gravity on a horizontally scrolling linear
 * list. It picks the first or last visible item and scrolls its edge flush with the padded list
 * edge. Any other gravity, or a vertical list, falls back to LinearSnapHelper's centring.
 * findSnapView chooses the target and reports it to the optional listener;
 * calculateDistanceToFinalSnap then measures the scroll needed to align it.
 */
package com.milavia.widget.banner;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表停下时，让一项的左边(START)或右边(END)对齐列表；其他 gravity 按居中对齐
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public interface SnapListener {
        void onSnap(int position);
    }

    private final int gravity;
    /**
     * When false, no snap happens once the list is fully scrolled to its end in the gravity
     * direction.
     */
    private final boolean snapLastItem;
    private final SnapListener listener;

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        this.gravity = gravity;
        this.snapLastItem = snapLastItem;
        this.listener = listener;
    }

    /**
     * True only for START or END; other values, including Gravity.LEFT and RIGHT, fall back to
     * centre snapping.
     */
    private boolean edge() {
        return gravity == Gravity.START || gravity == Gravity.END;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!edge() || !layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // A positive distance scrolls towards the end; e.g. START with the item at 40 and padding
        // 16 scrolls 24 pixels.
        int distance = gravity == Gravity.START
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return new int[]{distance, 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!edge() || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        boolean start = gravity == Gravity.START;
        int position = start ? manager.findFirstVisibleItemPosition() : manager.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) return null;
        // When the list already shows its far end completely, no snap view is returned so the list
        // can rest there, unless snapLastItem is set.
        boolean atEnd = start ? manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                : manager.findFirstCompletelyVisibleItemPosition() == 0;
        if (atEnd && !snapLastItem) return null;
        View view = manager.findViewByPosition(position);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // an item more than half scrolled away gives way to its neighbour
        boolean mostlyHidden = start ? helper.getDecoratedEnd(view) < helper.getDecoratedMeasurement(view) / 2
                : helper.getTotalSpace() - helper.getDecoratedStart(view) < helper.getDecoratedMeasurement(view) / 2;
        // E.g. with START, a 300-pixel item whose right edge sits at 120 is under half visible,
        // since 120 is below 150, so the next item is chosen.
        if (mostlyHidden) {
            position += start ? 1 : -1;
            // The neighbour may not be laid out, which gives a null view; then nothing snaps and
            // the listener is not told.
            view = manager.findViewByPosition(position);
        }
        if (listener != null && view != null) listener.onSnap(position);
        return view;
    }
}
