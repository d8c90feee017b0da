package ucux.live.share.base;

import ucux.live.bean.temp.PlayerModel;
import ucux.live.bean.temp.PlayerStatisModel;

/**
 * What a player presenter asks of its screen. A Java interface: presenters read the getters as
 * properties ({@code view.duration}) while screens override them as functions.
 */
public interface PlayerActivityView<T extends PlayerModel> {

    /** The play info is ready: show the player for it. */
    void renderPlayerView(T bean);

    /** The play info could not be had. */
    void renderErrorInit(Throwable e);

    /** The play info is being fetched from the server. */
    void renderGetPlayInfoLoading();

    void hideLoadingDialog();

    /** Leaving has been dealt with (reported when there is a sid): close the screen. */
    void renderExitSuccess();

    /** The latest play statistics, or null when fetching them failed. */
    void renderPlayCntText(PlayerStatisModel result);

    /** Seconds played so far. */
    long getDuration();

    /** The media's length in milliseconds (0 when unknown or live). */
    long getTotalDuration();

    /** The play position in milliseconds. */
    long getCurrentPosition();

    /** The furthest position reached in milliseconds. */
    long getMaxPosition();

    boolean isPlaying();
}
