/*
 * A TextView that stays disabled during a countdown run by CountDownTimer and becomes enabled
 * again when the countdown finishes. Chained setters set the delay, tick interval, total time,
 * listener and click behaviour. start() reads these values when it builds the timer, so they must
 * be set before it. The constructors register the view as a lifecycle observer of its fragment or
 * activity, so ON_DESTROY cancels the timer and drops the listener.
 */
package com.milavia.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

public class CountDownTextView extends TextView implements LifecycleObserver {

    /**
     * The defaults are no start delay, one tick each 1000 ms, and 60000 ms in total.
     */
    private long delayTime = 0;
    private long intervalTime = 1000;
    private long countDownTime = 60000;
    private boolean enableBeforeFinish = false;

    public CountDownTextView(Context context) {
        super(context);
        autoBindLifecycle(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoBindLifecycle(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoBindLifecycle(context);
    }

    //自动绑定
    private void autoBindLifecycle(Context context) {
        // A FragmentActivity with no fragments observes the activity itself; otherwise the first
        // fragment whose view finds this same instance under this view's id gets the observer.
        if (context instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
            if (fragments.isEmpty()) {
                ((FragmentActivity) context).getLifecycle().addObserver(this);
                return;
            }

            for (Fragment fragment : fragments) {
                View fragmentView = fragment.getView();
                if (null != fragmentView) {
                    if (fragmentView.findViewById(getId()) == this) {
                        fragment.getLifecycle().addObserver(this);
                        return;
                    }
                }
            }
        }

        // Reached when no fragment matched; a FragmentActivity is a LifecycleOwner, so its own
        // lifecycle is used then.
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }


    /**
     * Sets the text shown before start() is called and returns this for chaining.
     */
    public CountDownTextView setBeforeText(String text) {
        super.setText(text);
        return this;
    }

    public CountDownTextView setBeforeText(@StringRes int resId) {
        super.setText(resId);
        return this;
    }

    /**
     * When true, the view stays clickable and enabled while the countdown runs instead of being
     * disabled.
     */
    public CountDownTextView setEnableClickBeforeFinish(boolean enable) {
        this.enableBeforeFinish = enable;
        return this;
    }


    public CountDownTextView setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        return this;
    }


    public CountDownTextView setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }


    public CountDownTextView setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
        return this;
    }


    public CountDownTextView setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    private OnCountDownListener countDownListener;

    public CountDownTextView setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
        return this;
    }


    private CountDownTimer countDownTimer;

    /**
     * Each call creates a new timer from the current settings and replaces the stored reference,
     * which pause, restart and cancel then act on.
     */
    public void start() {
        countDownTimer = new CountDownTimer(countDownTime, intervalTime) {
            @Override
            public void onCountDowning(long millisUntilFinished) {
                // Clickable and enabled state is set on every tick, following enableBeforeFinish.
                CountDownTextView.this.setClickable(enableBeforeFinish);
                CountDownTextView.this.setEnabled(enableBeforeFinish);
                if (countDownListener != null)
                    countDownListener.onCountDowning(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // On finish the view is clickable and enabled again, whatever enableBeforeFinish
                // was.
                CountDownTextView.this.setClickable(true);
                CountDownTextView.this.setEnabled(true);
                if (countDownListener != null)
                    countDownListener.onComplete();
            }
        }.start(delayTime);
    }

    public void pause() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public void restart() {
        if (countDownTimer != null) {
            countDownTimer.restart();
        }
    }

    /**
     * Destroys the timer and clears the listener, so a later start() gives no callbacks until
     * setCountDownListener is called again.
     */
    public void cancel() {
        if (countDownTimer != null) {
            countDownTimer.destory();
            countDownTimer = null;
        }
        if (countDownListener != null) {
            countDownListener = null;
        }
    }

    /**
     * The pause and resume handlers are empty, so the countdown keeps running while the host is
     * paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {

    }

    /**
     * Cancelling on destroy stops further Handler messages, so no callback reaches a view that has
     * been torn down.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        cancel();
    }

    public interface OnCountDownListener {
        void onCountDowning(long millisUntilFinished);

        void onComplete();
    }

}
