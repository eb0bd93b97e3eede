package com.brateRa.shop.timer;

/**
 * description ： 计时器的回调
 * * <p>
 */

public interface TimerListener {

    /**
     * 当有一阶段计时完成
     *
     * @param processAmount 第几阶段
     */
    void onOneStageFinished(int processAmount);

    /**
     * 当一轮完成
     *
     * @param circulationAmount 第几轮
     */
    void onOnCirculationFinished(int circulationAmount);

    /**
     * 一轮开始
     *
     * @param circulationAmount 第几轮
     */
    void onOnCirculationStart(int circulationAmount);

    /**
     * 计时进度更新
     *
     * @param progress 已累计的计时毫秒数
     */
    void onTimerTick(float progress);

}
