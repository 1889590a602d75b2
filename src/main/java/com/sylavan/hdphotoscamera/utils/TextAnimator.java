package com.sylavan.hdphotoscamera.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

/**
 * Holds a text view with the sizes, radius, colour and count of its animation, until release()
 * lets the view go.
 */
public class TextAnimator {
    private final Activity activity;
    private final Context context;
    private TextView textView;
    private final float minSize;
    private final float maxSize;
    private final float radius;
    private final int color;
    private final int count;

    public TextAnimator(Activity activity, Context context, TextView textView, float minSize, float maxSize, float radius, int color, int count) {
        this.activity = activity;
        this.context = context;
        this.textView = textView;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.radius = radius;
        this.color = color;
        this.count = count;
    }

    public void release() {
        textView = null;
    }
}
