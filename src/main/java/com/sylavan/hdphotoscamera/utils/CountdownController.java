/*
 * Runs a countdown on the main thread. start() resets the remaining count and runs tick at once.
 * tick reposts itself every second until the count reaches zero, then hides the view and calls the
 * listener. The animation and listener are read at each tick, so their setters take effect
 * mid-run; setStartCount applies from the next start().
 */
package com.sylavan.hdphotoscamera.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * The shutter timer: shows the start count down to 1 in the text view, a second apart, each with
 * the animation, then hides the view and tells the listener.
 */
public class CountdownController {
    private final TextView textView;
    /**
     * Bound to the main looper, so later ticks run on the UI thread; the first tick runs on
     * whatever thread called start().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startCount;
    private int remaining;
    private Animation animation;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A start count of 0 or less goes to the else branch on the first tick and finishes at
            // once.
            if (remaining > 0) {
                textView.setText(String.valueOf(remaining));
                textView.setVisibility(View.VISIBLE);
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                // Decrements after showing the number, so startCount 3 shows 3 at once, 2 after
                // one second and 1 after two, then finishes at three seconds.
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountdownFinished(CountdownController.this);
                }
            }
        }
    };

    public CountdownController(TextView textView, int startCount, CountdownListener listener) {
        this.textView = textView;
        this.startCount = startCount;
        this.listener = listener;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public void start() {
        // Drops any pending tick, so calling start again mid-count restarts the countdown rather
        // than running two chains.
        handler.removeCallbacks(tick);
        remaining = startCount;
        tick.run();
    }

    public interface CountdownListener {
        void onCountdownFinished(CountdownController controller);
    }
}
