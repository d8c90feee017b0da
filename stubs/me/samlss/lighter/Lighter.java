// Replaces the Lighter highlight library (me.samlss.lighter, not served by any registry).
// Shows each highlight in turn over the activity: the background colour everywhere but the
// highlighted view's rectangle, and the tip layout beside it; a tap moves on, and after the last
// one the overlay goes and the listener hears onDismiss.
package me.samlss.lighter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.interfaces.OnLighterListener;
import me.samlss.lighter.parameter.LighterParameter;

public class Lighter {

    private final Activity mActivity;
    private final List<LighterParameter> mParameters = new ArrayList<>();
    private OnLighterListener mListener;
    private int mBackgroundColor;

    private Lighter(Activity activity) {
        mActivity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public Lighter setOnLighterListener(OnLighterListener listener) {
        mListener = listener;
        return this;
    }

    public Lighter addHighlight(LighterParameter parameter) {
        mParameters.add(parameter);
        return this;
    }

    public void show() {
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(mActivity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlay.index + 1 < mParameters.size()) {
                    showAt(root, overlay, overlay.index + 1);
                } else {
                    root.removeView(overlay);
                    if (mListener != null) mListener.onDismiss();
                }
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mParameters.isEmpty()) {
            overlay.performClick();
        } else {
            showAt(root, overlay, 0);
        }
    }

    /** Directions of the tip from the highlighted view, as setTipViewRelativeDirection takes them. */
    private static final int LEFT = 0, TOP = 1, RIGHT = 2;

    private void showAt(ViewGroup root, Overlay overlay, int index) {
        LighterParameter p = mParameters.get(index);
        overlay.index = index;
        overlay.removeAllViews();
        overlay.hole.setEmpty();
        View target = mActivity.findViewById(p.highlightedViewId);
        if (target != null) {
            int[] at = new int[2];
            int[] rootAt = new int[2];
            target.getLocationInWindow(at);
            root.getLocationInWindow(rootAt);
            overlay.hole.set(at[0] - rootAt[0], at[1] - rootAt[1],
                    at[0] - rootAt[0] + target.getWidth(), at[1] - rootAt[1] + target.getHeight());
        }
        View tip = LayoutInflater.from(mActivity).inflate(p.tipLayoutId, overlay, false);
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect h = overlay.hole;
        int x, y;
        switch (p.tipViewRelativeDirection) {
            case LEFT:
                x = h.left - tip.getMeasuredWidth();
                y = h.top;
                break;
            case TOP:
                x = h.left;
                y = h.top - tip.getMeasuredHeight();
                break;
            case RIGHT:
                x = h.right;
                y = h.top;
                break;
            default:
                x = h.left;
                y = h.bottom;
                break;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, Math.min(x, root.getWidth() - tip.getMeasuredWidth()));
        lp.topMargin = Math.max(0, y);
        overlay.addView(tip, lp);
        overlay.invalidate();
        if (mListener != null) mListener.onShow(index);
    }

    private class Overlay extends FrameLayout {
        final Rect hole = new Rect();
        final Paint paint = new Paint();
        int index;

        Overlay(Context ctx) {
            super(ctx);
            setWillNotDraw(false);
            paint.setColor(mBackgroundColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), hgt = getHeight();
            canvas.drawRect(0, 0, w, hole.top, paint);
            canvas.drawRect(0, hole.bottom, w, hgt, paint);
            canvas.drawRect(0, hole.top, hole.left, hole.bottom, paint);
            canvas.drawRect(hole.right, hole.top, w, hole.bottom, paint);
        }
    }
}
