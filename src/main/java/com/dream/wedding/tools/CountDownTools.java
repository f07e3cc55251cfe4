/*
 * Keeps countdown timers in a static map, one for each string key, so every caller asking for the
 * same key gets the same 60-second timer with one-second ticks. getTimer swaps in the newest
 * listener. The timer turns remaining milliseconds into whole seconds, stores them and forwards
 * them to the current listener. recycle drops the listener without stopping the timer, so the
 * countdown keeps running and a later getTimer can reattach to it.
 */
package com.dream.wedding.tools;

import android.os.CountDownTimer;

import java.util.HashMap;

/**
 * 验证码计时器
 */
public class CountDownTools {

    /**
     * 存放倒计时count集合
     */
    public static HashMap<String, MHLCountDownTimer> Timers = new HashMap<String, CountDownTools.MHLCountDownTimer>();

    /**
     * Creates a timer only the first time a key is used, and does not start it. The caller must
     * call start(). Entries are never removed here.
     */
    public static MHLCountDownTimer getTimer(String key, OnCountDown countDown) {
        MHLCountDownTimer timer = Timers.get(key);
        if (timer == null) {
            timer = new MHLCountDownTimer();
            Timers.put(key, timer);
        }
        timer.setCountDownListener(countDown);
        return timer;
    }

    public static class MHLCountDownTimer extends CountDownTimer {

        private OnCountDown countDown;

        private int secondUntilFinished;

        public MHLCountDownTimer() {
            // 60000 ms in total, with a tick every 1000 ms.
            super(60000, 1000);
        }

        /**
         * 回收倒计时
         */
        public void recycle() {
            countDown = null;
        }

        public int getSecondUntilFinished() {
            return secondUntilFinished;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms becomes 59.
            secondUntilFinished = (int) (millisUntilFinished / 1000);
            if (countDown != null) {
                countDown.onTick(secondUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            secondUntilFinished = 0;
            if (countDown != null) {
                countDown.onFinish();
            }
        }

        public void setCountDownListener(OnCountDown countDown) {
            this.countDown = countDown;
        }

        public OnCountDown getCountDownListener() {
            return countDown;
        }
    }

    /**
     * 倒计时监听
     * 
     */
    public interface OnCountDown {
        public void onTick(int second);

        public void onFinish();
    }
}
