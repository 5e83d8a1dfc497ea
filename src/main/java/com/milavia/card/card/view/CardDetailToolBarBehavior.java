/*
 * Ties the card header toolbar to the ViewPager in a CoordinatorLayout, so that each time the
 * pager moves its Y goes to CardHeaderToolbar.setAlphaByDistance to fade the toolbar background.
 * handledHeaderView measures the toolbar on screen and passes its bottom edge and height to the
 * header view's translationY, which fades the header's lines. It throws through getHeaderView when
 * no header has been bound to the toolbar. The nested scroll, fling and layout overrides all defer
 * to CoordinatorLayout.Behavior.
 */
package com.milavia.card.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

public class CardDetailToolBarBehavior extends CoordinatorLayout.Behavior<View> {

    public CardDetailToolBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Any ViewPager sibling counts as a dependency, so onDependentViewChanged runs whenever it
        // moves or resizes.
        if (dependency instanceof ViewPager) {
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Only a CardHeaderToolbar child reacts; the pager's current Y drives its background
        // alpha.
        if (child instanceof CardHeaderToolbar) {
            ((CardHeaderToolbar) child).setAlphaByDistance(dependency.getY());
        }

        return true;
    }

    /**
     * Example: toolbar at screen Y 0 and height 150 gives currentMax 150 and a fade distance of
     * 150, so a header line at Y 75 ends up at alpha 0.5.
     */
    public void handledHeaderView(CoordinatorLayout parent, View child, View dependency) {
        if (child instanceof CardHeaderToolbar) {
            int height = child.getHeight();
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int currentMax = location[1] + height;

            ((CardHeaderToolbar) child).getHeaderView().translationY(currentMax, height);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target) {
        super.onStopNestedScroll(parent, child, target);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes) {
        super.onNestedScrollAccepted(parent, child, directTargetChild, target, axes);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }
}
