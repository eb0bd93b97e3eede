/*
 * Paces ad progress on a video detail list in rounds of five 6000 ms stages, up to six rounds, and
 * reports accumulated progress every 100 ms through TimerListener. A new CountDownTimer is built
 * for every stage, so a paused stage can resume with only its remaining time. A stage continues
 * into the next only while list position 1 is at least partly on screen. A finished round stops
 * and waits for a drag or keepGo. setRecyclerView must run before any visibility check reads the
 * layout manager.
 */
package com.brateRa.shop.timer;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brateRa.shop.utils.Logger;

public class BrateRaVideoDetailTimer {

    private final long PERIOD = 100L;//刷新周期 每 100 毫秒刷新一次

    /**
     * 单个进度的进度条显示时间
     */
    private final long ONE_PROGRESS_TIME = 6000;
    /**
     * 单轮广告数量
     */
    private final long ONE_CIRCULATION_AMOUNT = 5;
    /**
     * 最大循环次数
     */
    private final long MAX_CIRCULATION_AMOUNT = 6;
    private TimerListener mTimerListener;
    private float mProgress = 0;
    private volatile boolean isCountDownTimerRunning = false;
    private CountDownTimer mCountDownTimer;

    /**
     * 循环总数
     */
    private int circulationAmount = 0;
    /**
     * 进度总数
     */
    private int currentProcessAmount = 0;
    /**
     * 暂停时记录剩余时长
     */
    private long mPauseRemainingTime = 0;
    /**
     * Set by pause and cleared by each start or restart. While it is set, a late onFinish is
     * ignored, and isCountDownTimerRunning stays true, so drags do not start a stage.
     */
    private boolean isPausing = false;


    public BrateRaVideoDetailTimer(TimerListener timerListener) {
        this.mTimerListener = timerListener;
        initCountDownTimer(ONE_PROGRESS_TIME, PERIOD);
    }

    private void initCountDownTimer(final long onePeriodTime, long countDownInterval) {
        mCountDownTimer = new CountDownTimer(onePeriodTime, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saved on each tick so restart can resume with what was left. Example: paused
                // with 2400 ms left, restart builds a 2400 ms timer, and progress keeps adding
                // from its paused value.
                mPauseRemainingTime = millisUntilFinished;
                mProgress += PERIOD;
                if (mTimerListener != null) {
                    mTimerListener.onTimerTick(mProgress);
                }
            }

            @Override
            public void onFinish() {
                Logger.logI("CountDownTimer onFinish"
                        + " isPausing" + isPausing + ",mPauseRemainingTime" + mPauseRemainingTime);
                // A finish arriving while paused with time left is dropped, so it does not advance
                // the stage.
                if (isPausing && mPauseRemainingTime > 0) {

                } else {
                    currentProcessAmount += 1;
                    if (mTimerListener != null) {
                        mTimerListener.onOneStageFinished(currentProcessAmount);
                    }
                    // Ending a round stops the timer instead of continuing; the next round starts
                    // from a drag or keepGo with position 1 visible. The reset and stop happen
                    // only when a listener is set.
                    if (currentProcessAmount == ONE_CIRCULATION_AMOUNT) {
                        circulationAmount += 1;
                        if (mTimerListener != null) {
                            Logger.logI("CountDownTimer onOnCirculationFinished");
                            mProgress = 0;
                            mTimerListener.onTimerTick(mProgress);
                            mTimerListener.onOnCirculationFinished(circulationAmount);
                            currentProcessAmount = 0;
                            isCountDownTimerRunning = false;
                            return;
                        }
                    }
                    // 30000 matches five stages of 6000, one round's worth of progress.
                    if (isAdVisible() && mProgress < 30000) {
                        startCountDownTimer();
                    } else {
                        isCountDownTimerRunning = false;
                    }
                }
            }
        };
    }

    public void start() {
        circulationAmount = 0;
        currentProcessAmount = 0;
        startCountDownTimer();
    }

    LinearLayoutManager manager;

    public void setRecyclerView(RecyclerView recyclerView) {
        // The cast fails unless the list uses a LinearLayoutManager.
        this.manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滑动状态变化
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag restarts an idle timer, and only when position 1 is on screen and no
                // stage is running or paused.
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) { //正在滑动
                    //是否含有广告
                    if (!isCountDownTimerRunning && isAdVisible()) {
                        startCountDownTimer();
                    }
                }
            }
        });
    }

    private void startCountDownTimer() {
        // Rebuilt before the round-limit check, so the field holds a fresh unstarted timer even
        // when no stage begins.
        mCountDownTimer = null;//每次循环记得创建新的。。
        initCountDownTimer(ONE_PROGRESS_TIME, PERIOD);
        if (circulationAmount >= MAX_CIRCULATION_AMOUNT) {
            return;
        }
        if (currentProcessAmount == 0) {
            if (mTimerListener != null) {
                mTimerListener.onOnCirculationStart(circulationAmount);
            }
        }
        isCountDownTimerRunning = true;
        isPausing = false;
        mCountDownTimer.start();

    }

    /**
     * @return 当前页面是否含有广告
     */
    private boolean isAdVisible() {
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();

        // Partly visible items count. Example: first 0 and last 3 qualify, but first 2 does not.
        return first <= 1 && last >= 1;
    }

    public void release() {
        try {
            // A second call's NullPointerException on the already-null field is caught and
            // printed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void keepGo() {
        // Starts a fresh full-length stage whenever position 1 is on screen, without checking
        // whether a stage is running or paused.
        if (isAdVisible()) {
            startCountDownTimer();
        }
    }

    public boolean pause() {
        if (isCountDownTimerRunning) {
            isPausing = true;
            // Cancelling drops the pending onFinish, while mPauseRemainingTime keeps the last
            // tick's value for restart. Returns false when nothing was running.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            Logger.logI("pause");
            return true;
        }
        return false;
    }

    public void restart() {
        // Does nothing unless a pause left time over. The resumed stage runs only the remaining
        // milliseconds, and then onFinish proceeds as usual.
        if (isPausing && mPauseRemainingTime > 0) {
            mCountDownTimer = null;
            initCountDownTimer(mPauseRemainingTime, PERIOD);
            Logger.logI("restart");
            isCountDownTimerRunning = true;
            isPausing = false;
            mCountDownTimer.start();
        }
    }
}
