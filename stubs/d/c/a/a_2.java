// Stand-in for the anchored popup library (named as the app calls it), which no registry serves: a
// Dialog holding a layout, placed under its anchor view.
package d.c.a;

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

public class a_2 {
    private final Context context;
    private final Dialog dialog;
    private View content;
    private ObjectAnimator showAnimator;

    public a_2(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The layout the popup shows. */
    public a_2 A(int layoutId) {
        content = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** The popup's own background colour. */
    public a_2 x(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    /** Places the popup just under the anchor view. */
    public a_2 C(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        attributes.x = location[0];
        attributes.y = location[1] + anchor.getHeight();
        dialog.getWindow().setAttributes(attributes);
        return this;
    }

    /** The move played on show: 0 along x, 1 along y, through the given offsets. */
    public a_2 w(int axis, long duration, float... offsets) {
        showAnimator = ObjectAnimator.ofFloat(content, axis == 1 ? "translationY" : "translationX", offsets);
        showAnimator.setDuration(duration);
        return this;
    }

    /** The fade of a dismissal; the app dismisses the Dialog itself, so nothing plays it. */
    public a_2 u(long duration, float... alphas) {
        return this;
    }

    /** The window's gravity. */
    public a_2 y(int gravity) {
        dialog.getWindow().setGravity(gravity);
        return this;
    }

    public a_2 G(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    /** Full width when true, the layout's width when false. */
    public a_2 E(boolean matchParent) {
        dialog.getWindow().setLayout(matchParent ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /** Margins on the left and right of the popup. */
    public a_2 D(int left, int right) {
        dialog.getWindow().getDecorView().setPadding(left, 0, right, 0);
        return this;
    }

    /** The colour around the popup. */
    public a_2 F(int color) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        return this;
    }

    public a_2 H() {
        dialog.show();
        if (showAnimator != null) {
            showAnimator.start();
        }
        return this;
    }

    public Dialog j() {
        return dialog;
    }
}
