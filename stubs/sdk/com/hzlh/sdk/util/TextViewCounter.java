package com.hzlh.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;

/**
 * Stand-in for the maker's SDK (stubs/): a countdown told second by second to its listener. A
 * countdown stopped with onCountStop is saved under its key and resumed by startCounterWithTimeLeft.
 */
public class TextViewCounter {
    private final SharedPreferences preferences;
    private final String key;
    private final long millis;
    private final CounterListener listener;
    private CountDownTimer timer;
    private long left;

    public interface CounterListener {
        void onStart();

        void onCount(long time);

        void onFinish();
    }

    public TextViewCounter(Context context, String key, long millis, CounterListener listener) {
        this.preferences = context.getSharedPreferences("TextViewCounter", Context.MODE_PRIVATE);
        this.key = key;
        this.millis = millis;
        this.listener = listener;
    }

    public void startNewCounter() {
        start(millis);
    }

    /** Resumes the countdown saved under the key, if it has time left. */
    public void startCounterWithTimeLeft() {
        long timeLeft = preferences.getLong(key, 0) - System.currentTimeMillis();
        preferences.edit().remove(key).apply();
        if (timeLeft > 0) {
            start(timeLeft);
        }
    }

    /** Stops the countdown and saves when it would have ended under key. */
    public void onCountStop(String key) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            preferences.edit().putLong(key, System.currentTimeMillis() + left).apply();
        }
    }

    private void start(long time) {
        if (timer != null) {
            timer.cancel();
        }
        listener.onStart();
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                left = millisUntilFinished;
                listener.onCount(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onFinish();
            }
        }.start();
    }
}
