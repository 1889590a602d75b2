// Stand-in for the EasyDialog popup library, which no registry serves: a Dialog holding a layout,
// placed under its anchor view.
package com.michael.easydialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class EasyDialog {
    /** Content below its anchor. */
    public static final int GRAVITY_BOTTOM = 1;
    /** A move along y. */
    public static final int DIRECTION_Y = 1;

    private final Context context;
    private final Dialog dialog;
    private View content;
    private ObjectAnimator showAnimator;

    public EasyDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The layout the popup shows. */
    public EasyDialog setLayoutResourceId(int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** The popup's own background colour. */
    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    /** Places the popup just under the anchor view. */
    public EasyDialog setLocationByAttachedView(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.x = location[0];
        attributes.y = location[1] + anchor.getHeight();
        dialog.getWindow().setAttributes(attributes);
        return this;
    }

    /** The move played on show, along DIRECTION_Y or else x, through the given offsets. */
    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... offsets) {
        showAnimator = ObjectAnimator.ofFloat(content, direction == DIRECTION_Y ? "translationY" : "translationX", offsets);
        showAnimator.setDuration(duration);
        return this;
    }

    /** The fade of a dismissal; the app dismisses the Dialog itself, so nothing plays it. */
    public EasyDialog setAnimationAlphaDismiss(int duration, float... alphas) {
        return this;
    }

    /** The content's side of its anchor; here it is always below, as GRAVITY_BOTTOM. */
    public EasyDialog setGravity(int gravity) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    /** Full width when true, the layout's width when false. */
    public EasyDialog setMatchParent(boolean matchParent) {
        dialog.getWindow().setLayout(matchParent ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /** Margins on the left and right of the popup. */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        dialog.getWindow().getDecorView().setPadding(left, 0, right, 0);
        return this;
    }

    /** The colour around the popup. */
    public EasyDialog setOutsideColor(int color) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public EasyDialog show() {
        dialog.show();
        if (showAnimator != null) {
            showAnimator.start();
        }
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
