/*
 * Tracks open activities in a lazily created stack behind a double-checked singleton, and holds
 * the main and chat activities in separate fields. addActivity pushes onto the stack; remove and
 * the finish methods take activities off it. currentActivity reads the top of the stack and falls
 * back to the main activity when the stack is empty. Only instance creation is synchronized; the
 * stack itself has no locking.
 */
package com.milavia.base.library.android;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class AppManager {
    private static volatile AppManager instance;
    /**
     * Created on the first addActivity call, so every reader goes through isEmpty, which treats a
     * null stack as empty.
     */
    private Stack<Activity> activities;
    /**
     * These are held outside the stack, so finishing them clears only these fields and leaves the
     * stack unchanged.
     */
    private Activity mMainActivity, mChatActivity;

    private AppManager() {
    }

    public boolean isEmpty() {
        return null == activities || activities.isEmpty();
    }

    private int size() {
        return null == activities ? 0 : activities.size();
    }

    public Stack<Activity> getActivityList() {
        return activities;
    }

    public void addActivity(Activity activity) {
        if (null == activities) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    public void addMainActivity(Activity activity) {
        mMainActivity = activity;
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }

    public void addChatActivity(Activity activity) {
        mChatActivity = activity;
    }

    public void finishChatActivity() {
        if (mChatActivity != null) {
            mChatActivity.finish();
            mChatActivity = null;
        }
    }

    public void finishMainActivity() {
        if (mMainActivity != null) {
            mMainActivity.finish();
            mMainActivity = null;
        }
    }

    public Activity currentActivity() {
        // Example: stack [A, B] returns B; an empty or never-created stack returns the main
        // activity, which may be null.
        return isEmpty() ? getMainActivity() : activities.lastElement();
    }


    public void finishCurrentActivity() {
        Activity currentActivity = currentActivity();
        if (currentActivity != null) {
            finish(currentActivity);
        }
    }

    public void finishAllActivity() {
        if (!isEmpty()) {
            for (Activity activity : activities) {
                activity.finish();
            }
            // The stack is cleared after the loop instead of removing items inside it, because
            // removing during a for-each would throw ConcurrentModificationException.
            activities.clear();
        }
    }

    public void finishAllActivityWithout(Class<?> clazz) {
        if (!isEmpty()) {
            // The iterator's remove lets entries be dropped during the walk. Class equality is
            // exact, so instances of subclasses of clazz are finished too.
            Iterator<Activity> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.getClass().equals(clazz)) {
                    activity.finish();
                    iterator.remove();
                }
            }
        }
    }

    public void finish(Class<?> clazz) {
        if (!isEmpty()) {
            // The walk starts at the bottom of the stack, so only the oldest activity of that
            // exact class is finished. The return exits the loop before the removal inside
            // finish(activity) could break the iteration.
            for (Activity activity : activities) {
                if (activity.getClass().equals(clazz)) {
                    finish(activity);
                    return;
                }
            }
        }

    }

    public void finish(Activity activity) {
        // The activity is removed before it is finished, so the stack no longer holds it once
        // finish runs.
        remove(activity);
        activity.finish();
    }

    public void remove(Activity activity) {
        if (!isEmpty()) {
            activities.remove(activity);
        }
    }

    private boolean isRuning(Activity activity) {
        return !activity.isDestroyed() && !activity.isFinishing();
    }


    public static AppManager newInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

}
