package ucux.mdl.media.post.screencast.ui;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

/** What the casting UI needs from a player screen. */
public interface ScreenCastUI {

    interface Host {
        Context getContext();

        FragmentManager getFragmentManager();

        ControlView getScreenCastControlView();

        /** The URL to cast; empty while the player has none. */
        String getScreenCastDataUrl();

        void pauseCurrentPlayer();
    }

    /** The panel that controls a running cast. */
    interface ControlView {
        /** Shows the panel for a cast to this TV; its stop button calls onStop. */
        void showCast(String tvName, View.OnClickListener onStop);

        void hideCast();
    }
}
