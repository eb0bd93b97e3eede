/*
 * Paces ad progress on a news detail list in rounds of four 7500 ms stages, up to six rounds, and
 * reports accumulated progress every 100 ms through TimerListener. One CountDownTimer is reused
 * throughout. Each onFinish advances the stage count, closes a round after the fourth stage, and
 * restarts only while the last item of the current round's page is completely visible. Otherwise a
 * drag restarts the stopped timer once the user has reached the item where the next stage begins.
 * setRecyclerView must be called before the first stage ends, because the visibility checks read
 * its LinearLayoutManager.
 */
package com.brateRa.shop.timer;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brateRa.shop.utils.Logger;

public class BrateRaNewsDetailTimer {

    /**
     * Also the amount added to mProgress on each tick, so progress counts ticks times 100 rather
     * than wall-clock time.
     */
    private final long PERIOD = 100L;//刷新周期 每 100 毫秒刷新一次

    /**
     * 单个进度的进度条显示时间
     */
    private final long ONE_PROGRESS_TIME = 7500;
    /**
     * 单轮广告数量
     */
    private final long ONE_CIRCULATION_AMOUNT = 4;
    /**
     * 最大循环次数
     */
    private final long MAX_CIRCULATION_AMOUNT = 6;
    private TimerListener mTimerListener;
    /**
     * Grows across stages and is zeroed only when a round ends.
     */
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
    private int pageSize;
    /**
     * Furthest first-completely-visible position seen on idle or drag. It only grows, so scrolling
     * back up does not undo a reached stage.
     */
    private int mBottomPage;


    public BrateRaNewsDetailTimer(TimerListener timerListener, int pageSize) {
        this.mTimerListener = timerListener;
        initCountDownTimer();
        this.pageSize = pageSize;
    }

    private void initCountDownTimer() {
        mCountDownTimer = new CountDownTimer(ONE_PROGRESS_TIME, PERIOD) {
            @Override
            public void onTick(long millisUntilFinished) {
                mProgress += PERIOD;
                if (mTimerListener != null) {
                    mTimerListener.onTimerTick(mProgress);
                }
            }

            @Override
            public void onFinish() {
                currentProcessAmount += 1;
                Logger.logI("CountDownTimer onFinish" + currentProcessAmount);
                // Example: the fourth onFinish of round 0 makes circulationAmount 1, zeroes
                // progress and the stage counter, and reports round 1 finished. These resets
                // happen only when a listener is set.
                if (currentProcessAmount == ONE_CIRCULATION_AMOUNT) {
                    circulationAmount += 1;
                    if (mTimerListener != null) {
                        Logger.logI("CountDownTimer onOnCirculationFinished");
                        mProgress = 0;
                        mTimerListener.onTimerTick(mProgress);
                        mTimerListener.onOnCirculationFinished(circulationAmount);
                        currentProcessAmount = 0;
                    }

                }
                // Continues only if the last item of the current round's page is completely
                // visible; with pageSize 10 and circulationAmount 0 that item is position 9.
                // Otherwise the timer goes idle until a drag restarts it.
                if (isThisPageLastItemVisible((circulationAmount + 1) * pageSize) && mProgress < 30000) {
                    startCountDownTimer();
                } else {
                    isCountDownTimerRunning = false;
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
            @Override
         public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动

                    mBottomPage = Math.max(mBottomPage, manager.findFirstCompletelyVisibleItemPosition());
                }
                if (newState == recyclerView.SCROLL_STATE_DRAGGING) { //正在滑动
                    int firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition();
                    Logger.logE("lastVisibleItem" + firstVisibleItem + ",mBottomPage" + mBottomPage);
                    mBottomPage = Math.max(mBottomPage, firstVisibleItem);
                    boolean isInRange = isInRange(manager.findFirstCompletelyVisibleItemPosition(),
                            manager.findLastCompletelyVisibleItemPosition(),
                            circulationAmount + 1);

                    // Example: pageSize 20, circulationAmount 1 and stage 2 give 20 + 8 = 28, so a
                    // drag restarts the idle timer only once mBottomPage is at least 28.
                    int adindex = circulationAmount * pageSize + indexs[currentProcessAmount];
                    Logger.logI("adindex =" + adindex);
                    boolean isNextProcessVisible = !(mBottomPage < adindex);
                    Logger.logE("isInRange" + isInRange + ",mBottomPage" + mBottomPage + ",isNextProcessVisible =" + isNextProcessVisible);

                    Logger.logE("isInRange" + isInRange + ",mBottomPage" + mBottomPage);

                    if (!isCountDownTimerRunning && isNextProcessVisible) {
                        startCountDownTimer();
                    }
                }
            }
        });
    }

    /**
     * 开始计时的index
     */
    final int[] indexs = {0, 4, 8, 12};

    private void startCountDownTimer() {
        // After six rounds every start request is ignored, until start() zeroes the counters.
        if (circulationAmount >= MAX_CIRCULATION_AMOUNT) {
            return;
        }
        // Round start is reported only when stage 0 begins, not on each stage restart.
        if (currentProcessAmount == 0) {
            if (mTimerListener != null) {
                mTimerListener.onOnCirculationStart(circulationAmount);
            }
        }
        isCountDownTimerRunning = true;
        // Restarts the same instance from the full 7500 ms.
        mCountDownTimer.start();

    }

    private boolean isInRange(int firstVisibleItem, int lastVisibleItem, int currentPage) {
        // Example: pageSize 10 and currentPage 2 give items 10 to 19. The first test alone is true
        // whenever the first visible item is at most 19.
        int pageTop = (currentPage - 1) * pageSize;
        int pageBottom = (currentPage * pageSize) - 1;
        Logger.logI(
                "firstVisibleItem = " + firstVisibleItem +
                        "pageTop=" + pageTop +
                        " lastVisibleItem=" + lastVisibleItem +
                        "pageBottom = " + pageBottom);
        return pageBottom >= firstVisibleItem ||
                (pageTop <= firstVisibleItem && lastVisibleItem <= pageBottom);
    }

    private boolean isThisPageLastItemVisible(int index) {

        // Turns a count into a zero-based position. The item must lie inside the completely
        // visible range, so a partly shown item does not count.
        index = (index - 1);
        int last = manager.findLastCompletelyVisibleItemPosition();
        int first = manager.findFirstCompletelyVisibleItemPosition();
        return last >= index && first <= index;

    }

    public void release() {
        try {
            // Afterwards the shared timer is gone; a second call's NullPointerException is caught
            // and printed.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
