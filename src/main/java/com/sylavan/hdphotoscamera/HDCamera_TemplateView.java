/*
 * Vertical layout that builds its own two TextViews in code, headline above body, and fills them
 * from a UnifiedNativeAd when setNativeAd is called.
 */
package com.sylavan.hdphotoscamera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a loaded AdMob native ad: its headline and its body, in views of its own.
 */
public class HDCamera_TemplateView extends LinearLayout {
    private final TextView headlineView;
    private final TextView bodyView;
    private TemplateStyle styles;

    public HDCamera_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        // The order of these calls sets the vertical order: headline first, then body.
        addView(headlineView);
        addView(bodyView);
    }

    public void setStyles(TemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * Overwrites both texts on every call; a null headline or body shows as empty text.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
    }
}
