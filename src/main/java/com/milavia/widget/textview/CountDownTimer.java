/*
 * An abstract countdown driven by a Handler message that reschedules itself. Each message
 * recomputes the remaining time from an absolute stop time on the elapsed-realtime clock, calls
 * onCountDowning or onFinish, and posts the next message. start sets the stop time and posts the
 * first message; pause removes the pending message and keeps the last remaining time; restart
 * rebuilds the stop time from that value. destory removes messages and drops the Handler, after
 * which start, pause and restart do nothing. The flags are guarded by the object's monitor, which
 * handleMessage also takes.
 */
package com.milavia.widget.textview;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    /** 倒计时消息 */
    private static final int MSG = 1;

    /** 初始化构造时的 总毫秒时间 */
    private final long mCountDownTime;
    /** 每次倒计时间隔毫秒时间 */
    private final long mIntervalTime;

    /** 倒计时结束时间 */
    private long mStopTimeInFuture;
    /** 当前剩余时间 */
    private long mLeftTime;

    /** 是否已取消 */
    private boolean mCancelled = false;

    /** 是否已暂停 */
    private boolean mPaused = false;

    /** 是否已开始 */
    private boolean mStarted = false;

    private Handler mHandler;

    /**
     * @param countDownTime 总毫秒时间
     * @param intervalTime  每次倒计时间隔毫秒时间
     */
    public CountDownTimer(long countDownTime, long intervalTime) {
        // The no-argument Handler binds to the Looper of the constructing thread, so callbacks run
        // on that thread and that thread must have a Looper.
        this.mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                synchronized (CountDownTimer.this) {
                    // 如果被取消或者已暂停则不继续
                    if (mCancelled || mPaused) {
                        return;
                    }

                    // Set only when the first message is handled, so pause and restart do nothing
                    // during the start delay, and start may still reschedule then.
                    mStarted = true;

                    // 剩余时间为:执行结束时间 - 当前的时间
                    mLeftTime = mStopTimeInFuture - SystemClock.elapsedRealtime();

                    // 剩余时间 <= 0 则认定为完成
                    if (mLeftTime <= 0) {
                        onFinish();
                    } else {
                        // 记录开始执行时间
                        long lastTime = SystemClock.elapsedRealtime();

                        // 执行 onCountDowning
                        onCountDowning(mLeftTime);

                        // 用当前时间-开始时间得到一共耗费了多少时间
                        long delay;
                        // The time spent inside onCountDowning is measured so it can be taken off
                        // the next delay.
                        long costTime = SystemClock.elapsedRealtime() - lastTime;

                        // 如果剩余时间<间隔时间，则用剩余时间-耗费时间
                        if (mLeftTime < mIntervalTime) {
                            // On the last partial tick, for example 300 ms left and a 20 ms
                            // callback, the next message comes after 280 ms, on the stop time.
                            delay = mLeftTime - costTime;
                            if (delay < 0) {
                                delay = 0;
                            }
                        }

                        // 如果剩余时间>间隔时间，则用间隔时间-耗费时间
                        else {
                            // Adding whole intervals skips ticks that were missed: with an
                            // interval of 1000 and a callback of 2300 ms, -1300 becomes -300 and
                            // then 700.
                            delay = mIntervalTime - costTime;

                            // 去掉负数情况发生
                            while (delay < 0) {
                                delay += mIntervalTime;
                            }
                        }
                        //1、这里的 this 即调用对象
                        //2、使用 mHandler.obtainMessage() 构建 msg


                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };
        this.mCountDownTime = countDownTime;
        this.mIntervalTime = intervalTime;
    }

    /**
     * 用倒计时时间构造
     *
     * @param countDownTime 倒计时时间毫秒数
     */
    public CountDownTimer(long countDownTime) {
        // The interval defaults to 100 ms.
        this(countDownTime, 100);
    }

    /**
     * 立即开始
     *
     * @return 当前任务
     */
    public final CountDownTimer start() {
        return start(0);
    }

    /**
     * 延时多久后开始
     *
     * @param delayTime 延时时长(毫秒)
     * @return 当前任务
     */
    public final synchronized CountDownTimer start(long delayTime) {
        // 如果设置的毫秒数 <= 0 则不需要处理，直接认为完成
        if (mCountDownTime <= 0) {
            // A non-positive total calls onFinish at once on the calling thread; no message is
            // sent and the delay is ignored.
            onFinish();
        }

        // 否则为正常的逻辑，用一个 Handler 发送延时消息
        else if (mHandler != null && !mStarted) {
            // 设置结束时间为:当前时间 + 总时间 + 延时时间
            this.mStopTimeInFuture = SystemClock.elapsedRealtime() + mCountDownTime + delayTime;

            // 发送倒计时开始的消息
            mHandler.removeMessages(MSG);
            // Removing first leaves at most one pending message, even when start is called again
            // during the delay.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), delayTime);
        }

        return this;
    }

    /**
     * 取消倒计时
     */
    public final synchronized void destory() {
        if (mHandler != null) {
            this.mCancelled = true;
            mHandler.removeMessages(MSG);
            // With the Handler null, later start, pause and restart calls do nothing; mCancelled
            // stops a message that is already being dispatched.
            mHandler = null;
        }
    }

    /**
     * 暂停倒计时
     */
    public synchronized void pause() {
        if (mStarted && mHandler != null) {
            // mLeftTime keeps the value from the last tick, which restart uses.
            this.mPaused = true;
            mHandler.removeMessages(MSG);
        }
    }

    /**
     * 重新开始
     */
    public synchronized void restart() {
        if (mStarted && mPaused && mHandler != null) {
            this.mPaused = false;
            // For example, 4000 ms left at the last tick and a restart at 10000 give a stop time
            // of 14000; time between the last tick and the pause is not subtracted.
            this.mStopTimeInFuture = SystemClock.elapsedRealtime() + mLeftTime;
            // The message is sent with no delay, so a tick runs right away after restart.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    /**
     * 正在倒计时的回调方法，在 Handler 所在线程中执行
     *
     * @param millisUntilFinished 当前剩余的毫秒数
     */
    public abstract void onCountDowning(long millisUntilFinished);

    /**
     * 倒计时结束的回调方法
     */
    public abstract void onFinish();

}
