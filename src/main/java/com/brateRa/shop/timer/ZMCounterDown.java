/*
 * Counts down on a daemon java.util.Timer and posts onTick and onFinish to the main looper, so
 * subclasses can touch UI directly. The timer and task are single-use, so start works once per
 * instance.
 */
package com.brateRa.shop.timer;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public abstract class ZMCounterDown {
    private Timer timer = new Timer(true);


    private long millisInFuture;
    private long countDownInterval;


    public ZMCounterDown(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void start() {
        timer.schedule(task, 0, countDownInterval);
    }

    private long current;

    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Each run reports the time left on the main thread; the last one finishes and stops.
            final long left = millisInFuture - current;
            // Example: 1000 at interval 300 reports 1000, 700, 400 and 100, then cancels and
            // finishes on the fifth run.
            current += countDownInterval;
            if (left > 0) {
                uiHandler.post(() -> onTick(left));
            } else {
                timer.cancel();
                uiHandler.post(() -> onFinish());
            }
        }
    };

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

}
