/*
 * Sits between a host screen and the cast browse dialog. startBrowser shows the dialog under a
 * fixed tag, and browsing starts and stops through startBrowse and stopBrowse, which hand the
 * host's context and the listener to ScreenCastManager. A picked device arrives in
 * onConnectServiceInfoSelect, which closes the dialog found by that tag, pauses the host's player
 * and connects with the host's URL and the live flag. Only a connect that does not throw sets
 * mCasting and shows the control view, and stopCast does anything only while mCasting is set.
 */
package ucux.mdl.media.ux;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import ucux.core.app.CoreApp;
import ucux.mdl.media.post.screencast.OnScreenCastBrowseListener;
import ucux.mdl.media.post.screencast.ScreenCastManager;
import ucux.mdl.media.post.screencast.ScreenCastServiceInfo;
import ucux.mdl.media.post.screencast.ui.OnScreenCastBrowserInteraction;
import ucux.mdl.media.post.screencast.ui.ScreenCastBrowserDialog;
import ucux.mdl.media.post.screencast.ui.ScreenCastUI;

/**
 * Casting a player's video to a TV: shows the browse dialog, and on a choice pauses the player,
 * casts its URL and shows the control view, whose stop button ends the cast.
 */
public class UXScreenCastPresenter implements OnScreenCastBrowserInteraction {

    private static final String TAG_BROWSER = "ScreenCastBrowserDialog";

    private final ScreenCastUI.Host mHost;
    private final boolean mIsLive;
    private String mVideoResId;
    private boolean mCasting;

    public UXScreenCastPresenter(ScreenCastUI.Host host) {
        this(host, false);
    }

    public UXScreenCastPresenter(ScreenCastUI.Host host, boolean isLive) {
        mHost = host;
        mIsLive = isLive;
    }

    public String getVideoResId() {
        return mVideoResId;
    }

    public void setVideoResId(String videoResId) {
        mVideoResId = videoResId;
    }

    public void startBrowser() {
        ScreenCastBrowserDialog.newInstance(this).show(mHost.getFragmentManager(), TAG_BROWSER);
    }

    @Override
    public void startBrowse(OnScreenCastBrowseListener listener) {
        ScreenCastManager.INSTANCE.browse(mHost.getContext(), listener);
    }

    @Override
    public void stopBrowse() {
        ScreenCastManager.INSTANCE.stopBrowse();
    }

    @Override
    public void onConnectServiceInfoSelect(ScreenCastServiceInfo info) {
        // The lookup uses the same tag as startBrowser; a missing fragment fails the instanceof
        // check, so nothing is dismissed.
        Fragment dialog = mHost.getFragmentManager().findFragmentByTag(TAG_BROWSER);
        if (dialog instanceof DialogFragment) ((DialogFragment) dialog).dismiss();
        mHost.pauseCurrentPlayer();
        try {
            ScreenCastManager.INSTANCE.connect(info, mHost.getScreenCastDataUrl(), mIsLive);
        } catch (Exception e) {
            // On a failed connect the error is shown and the method returns with mCasting still
            // false, so no control view appears and stopCast stays a no-op.
            CoreApp.instance().getFuncDelegate().alertException(mHost.getContext(), e);
            return;
        }
        mCasting = true;
        mHost.getScreenCastControlView().showCast(info.getName(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCast();
            }
        });
    }

    private void stopCast() {
        // Clearing the flag first makes a second call return at once, such as the stop button
        // followed by onDestroy.
        if (!mCasting) return;
        mCasting = false;
        ScreenCastManager.INSTANCE.stop();
        mHost.getScreenCastControlView().hideCast();
    }

    /** The player is leaving: no search goes on and a running cast stops, as its panel goes too. */
    public void onDestroy() {
        stopBrowse();
        stopCast();
    }
}
