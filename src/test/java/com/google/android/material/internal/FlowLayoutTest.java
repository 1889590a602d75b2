/*
 * Lays out a FlowLayout with four 100x50 children, the third gone, in left-to-right, right-to-left
 * and single-line modes. It checks the measured height, each child's bounds and getRowIndex. The
 * laidOut helper measures and then lays out, so getLeft and the other edges hold final positions.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {
    /** Three 100x50 children and a gone one in a 250 px wide FlowLayout, items 5 px and lines 10 px apart. */
    private static FlowLayout laidOut(int direction, boolean singleLine) {
        // Spacing is set through XML attributes, the same route a layout file would use.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemSpacing, "5px")
                .addAttribute(R.attr.lineSpacing, "10px")
                .build();
        FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication(), attrs);
        flow.setLayoutDirection(direction);
        flow.setSingleLine(singleLine);
        for (int i = 0; i < 4; i++) {
            View child = new View(RuntimeEnvironment.getApplication());
            // Child 2 is gone, so it takes no space and gets no row.
            child.setVisibility(i == 2 ? View.GONE : View.VISIBLE);
            flow.addView(child, new ViewGroup.MarginLayoutParams(100, 50));
        }
        // An exact width of 250 forces wrapping, and an unspecified height lets the layout choose
        // its own height.
        flow.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());
        return flow;
    }

    private static Rect bounds(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void placesChildrenInRowsWithSpacingsMirroredForRtlOrInOneRow() {
        FlowLayout flow = laidOut(View.LAYOUT_DIRECTION_LTR, false);
        // Two rows of 50 with 10 between them.
        assertEquals(50 + 10 + 50, flow.getMeasuredHeight());
        assertEquals(new Rect(0, 0, 100, 50), bounds(flow.getChildAt(0)));
        assertEquals(new Rect(105, 0, 205, 50), bounds(flow.getChildAt(1)));
        // Child 3 would sit at 210 to 310, past 250, so it wraps to row 1 with top 50 + 10 = 60.
        // The gone child 2 takes no space.
        assertEquals(new Rect(0, 60, 100, 110), bounds(flow.getChildAt(3)));
        assertEquals(0, flow.getRowIndex(flow.getChildAt(1)));
        // A gone child reports row -1.
        assertEquals(-1, flow.getRowIndex(flow.getChildAt(2)));
        assertEquals(1, flow.getRowIndex(flow.getChildAt(3)));

        FlowLayout rtl = laidOut(View.LAYOUT_DIRECTION_RTL, false);
        // Right-to-left: child 0 ends at the right edge, 250, and child 1 ends 5 to its left, at
        // 145.
        assertEquals(new Rect(150, 0, 250, 50), bounds(rtl.getChildAt(0)));
        assertEquals(new Rect(45, 0, 145, 50), bounds(rtl.getChildAt(1)));
        assertEquals(new Rect(150, 60, 250, 110), bounds(rtl.getChildAt(3)));

        FlowLayout single = laidOut(View.LAYOUT_DIRECTION_LTR, true);
        // In single-line mode nothing wraps, so the height is one row.
        assertEquals(50, single.getMeasuredHeight());
        // Child 3 is placed at 210 to 310, beyond the 250 width, and stays in row 0.
        assertEquals(new Rect(210, 0, 310, 50), bounds(single.getChildAt(3)));
        assertEquals(0, single.getRowIndex(single.getChildAt(3)));
    }
}
