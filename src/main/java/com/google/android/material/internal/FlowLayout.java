package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;

public class FlowLayout extends ViewGroup {

  private boolean singleLine = false;
  private int itemSpacing;
  private int lineSpacing;
  private int rowCount;

  public FlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readStyleAttributes(context, attrs);
  }

  private static int measureDimension(int size, int mode, int childrenEdge) {
    int result;

    switch (mode) {
      case MeasureSpec.EXACTLY:
        result = size;
        break;
      case MeasureSpec.AT_MOST:
        result = Math.min(childrenEdge, size);
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        result = childrenEdge;
        break;
    }

    return result;
  }

  private void readStyleAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
    lineSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
    itemSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
    array.recycle();
  }

  /**
   * Returns the row index of the view or -1 if the view has no row index.
   */
  public int getRowIndex(View view) {
    Object value = view.getTag(R.id.row_index_key);
    if (!(value instanceof Integer)) {
      return -1;
    }
    return (Integer) value;
  }

  public boolean isSingleLine() {
    return singleLine;
  }

  protected int getItemSpacing() {
    return itemSpacing;
  }

  protected int getLineSpacing() {
    return lineSpacing;
  }

  protected int getRowCount() {
    return rowCount;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    if (childCount == 0) {
      // If there are no child views, the row count has to be 0.
      rowCount = 0;
      return;
    }
    // When there are child views, the row count is at least 1.
    rowCount = 1;

    boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
    int parentLeft = isRtl ? getPaddingRight() : getPaddingLeft();
    int parentRight = isRtl ? getPaddingLeft() : getPaddingRight();
    int childTop = getPaddingTop();
    // Bottom edge of the last placed child; a new row starts below it.
    int childBottom = childTop;
    int childLeft = parentLeft;

    int usableWidth = (r - l) - parentRight;

    // Do the layout
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        child.setTag(R.id.row_index_key, -1);
        continue;
      }

      int childStartMargin = 0;
      int childEndMargin = 0;

      ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
      if (childLayoutParams instanceof MarginLayoutParams) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childLayoutParams;

        childStartMargin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams);
        childEndMargin = MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
      }
      int childEndWithMargin = childLeft + childStartMargin + child.getMeasuredWidth();

      if (!singleLine && (childEndWithMargin > usableWidth)) {
        // Place on the next line since it doesn't fit on this one
        childTop = childBottom + lineSpacing;
        rowCount++;
        childLeft = parentLeft;
      }
      child.setTag(R.id.row_index_key, rowCount - 1);

      // Includes the effect of start margin onto the child's start position.
      int childStartWithMargin = childLeft + childStartMargin;
      int childRight = childStartWithMargin + child.getMeasuredWidth();
      childBottom = childTop + child.getMeasuredHeight();

      // Place the child.
      if (isRtl) {
        child.layout(
            usableWidth - childRight,
            childTop,
            usableWidth - childStartWithMargin,
            childBottom);
      } else {
        child.layout(
            childStartWithMargin,
            childTop,
            childRight,
            childBottom);
      }

      childLeft += (childStartMargin + childEndMargin + child.getMeasuredWidth() + itemSpacing);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int width = 0;
    int height = 0;

    int availableWidth =
        widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST
            ? widthSize
            : Integer.MAX_VALUE;
    int parentLeft = getPaddingLeft();
    int parentRight = getPaddingRight();
    int childLeft = parentLeft;
    int childTop = getPaddingTop();
    // Bottom edge of the last measured child; a new row starts below it.
    int childBottom = childTop;

    int usableWidth = availableWidth - parentRight;

    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int childStartMargin = 0;
      int childEndMargin = 0;

      ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
      if (childLayoutParams instanceof MarginLayoutParams) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childLayoutParams;

        childStartMargin += marginLayoutParams.leftMargin;
        childEndMargin += marginLayoutParams.rightMargin;
      }
      // Includes the effect of start margin
      int childStartWithMargin = childLeft + childStartMargin;

      if (childStartWithMargin + child.getMeasuredWidth() > usableWidth && !isSingleLine()) {
        // Place on the next line since it doesn't fit on this one
        childLeft = getPaddingLeft();
        childTop = childBottom + lineSpacing;
        childStartWithMargin = childLeft + childStartMargin;
      }

      int childEndWithMargin = childStartWithMargin + child.getMeasuredWidth();

      childBottom = childTop + child.getMeasuredHeight();

      if (childEndWithMargin > width) {
        width = childEndWithMargin;
      }

      childLeft += childStartMargin + childEndMargin + child.getMeasuredWidth() + itemSpacing;

      if (i == childCount - 1) {
        // The last child's end margin also counts toward the width.
        width = width + childEndMargin;
      }
    }
    width = width + getPaddingRight();
    height = childBottom + getPaddingBottom();

    width = measureDimension(widthSize, widthMode, width);
    height = measureDimension(heightSize, heightMode, height);

    setMeasuredDimension(width, height);
  }

  protected void setItemSpacing(int itemSpacing) {
    this.itemSpacing = itemSpacing;
  }

  /**
   * Sets the spacing between lines. This is disregarded when
   * {@link FlowLayout#singleLine} is true.
   *
   * @param lineSpacing the spacing between lines in pixels.
   */
  protected void setLineSpacing(int lineSpacing) {
    this.lineSpacing = lineSpacing;
  }

  /**
   * Sets whether the FlowLayout must only use a single line.
   *
   * @param isSingleLine If true, all the contents will be placed on a single line, regardless of
   * their width.
   */
  public void setSingleLine(boolean isSingleLine) {
    this.singleLine = isSingleLine;
  }
}
