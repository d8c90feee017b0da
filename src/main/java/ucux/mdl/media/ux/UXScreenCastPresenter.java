package ucux.mdl.media.ux;

import android.widget.Toast;

import ucux.mdl.media.post.screencast.ui.ScreenCastUI;

/**
 * Casting a player's video to a TV (GAPS A6). Until casting exists it keeps what the player gives
 * it and tells the user that casting cannot start.
 */
public class UXScreenCastPresenter {

    private final ScreenCastUI.Host mHost;
    private final boolean mIsLive;
    private String mVideoResId;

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
        Toast.makeText(mHost.getContext(), "暂不支持投屏", Toast.LENGTH_SHORT).show();
    }

    public void onDestroy() {
    }
}
