// Replaces the Lighter highlight library (no registry serves it): shows the tip over the
// highlighted view; a tap dismisses it and the listener hears onDismiss.
package me.samlss.lighter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.samlss.lighter.interfaces.OnLighterListener;
import me.samlss.lighter.parameter.LighterParameter;

public class Lighter {

    private final Activity mActivity;
    private OnLighterListener mListener;
    private LighterParameter mParameter;

    private Lighter(Activity activity) {
        mActivity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter setBackgroundColor(int color) { return this; }

    public Lighter setOnLighterListener(OnLighterListener listener) {
        mListener = listener;
        return this;
    }

    public Lighter addHighlight(LighterParameter parameter) {
        mParameter = parameter;
        return this;
    }

    public void show() {
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(mActivity);
        View tip = LayoutInflater.from(mActivity).inflate(mParameter.tipLayoutId, overlay, false);
        View target = mActivity.findViewById(mParameter.highlightedViewId);
        if (target != null) {
            int[] at = new int[2];
            target.getLocationInWindow(at);
            tip.setX(at[0]);
            tip.setY(at[1]);
        }
        overlay.addView(tip);
        overlay.setOnClickListener(v -> {
            root.removeView(overlay);
            if (mListener != null) mListener.onDismiss();
        });
        root.addView(overlay); // the decor view, a FrameLayout: it fills the window
    }
}
