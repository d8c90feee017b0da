// Replaces the Lighter highlight library (me.samlss.lighter, not served by any registry).
// Placeholder for the screencast work (GAPS A6): show() displays nothing yet and reports the
// highlight as shown and dismissed at once, so its caller is never left waiting.
package me.samlss.lighter;

import android.app.Activity;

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
        if (mListener == null) return;
        for (int i = 0; i < mParameters.size(); i++) mListener.onShow(i);
        mListener.onDismiss();
    }
}
