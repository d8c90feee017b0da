/*
 * Runs a live-push player screen by extending PlayerPresenter with an audio/video quality level
 * that is stored per user in Configs. In init, the level is loaded, lowered from FHD to HD when
 * the Uri's scene is "1", and published as a LivePushOption through onPushOptionChanged. setAVType
 * saves a new level and publishes a fresh option. The menu and icon helpers follow the same level
 * and scene rule, and the remaining overrides send info, exit and statistics requests to LiveApi.
 */
package ucux.share.presenter

import android.arch.lifecycle.MutableLiveData
import android.net.Uri

import kotmy.orDefaultIfNullOrEmpty

import rx.Observable

import ucux.live.R
import ucux.live.activity.livepush.view.LiveMoreMenu
import ucux.live.api.LiveApi
import ucux.live.bean.temp.LivePushModel
import ucux.live.bean.temp.PlayerStatisModel
import ucux.live.share.base.BaseLivePushView
import ucux.live.share.base.Configs
import ucux.live.share.base.PlayerActivityView
import ucux.live.share.base.option.FHDPlusOption
import ucux.live.share.base.option.HDOption
import ucux.live.share.base.option.HDPlusOption
import ucux.live.share.base.option.LivePushOption
import ucux.live.share.base.option.SDOption
import ucux.mgr.cache.AppDataCache
import ucux.share.base.PlayerPresenter

class LivePushPlayerPresenter(data: Uri, view: PlayerActivityView<LivePushModel>)
    : PlayerPresenter<LivePushModel>(data, view) {

    /**
     * Holds the option that matches avType; it already has a value when construction ends, so a
     * new observer receives one at once.
     */
    val onPushOptionChanged = MutableLiveData<LivePushOption>()
    var avType: BaseLivePushView.AVType

    init {
        avType = Configs.getUserLiveAVType(AppDataCache.instance().uid)
        // FHD is not available in scene "1"
        if (!isEnableFHD && avType == BaseLivePushView.AVType.FHD) {
            avType = BaseLivePushView.AVType.HD
        }
        // value is set synchronously, so the presenter must be built on the main thread; setAVType
        // uses postValue instead, which may be called from any thread.
        onPushOptionChanged.value = createPushOption()
    }

    /**
     * These getters have no backing field, so init can read them even though they are declared
     * below it; a missing or empty scene gives "0", which allows FHD.
     */
    val scene: String get() = mData.getQueryParameter("scene").orDefaultIfNullOrEmpty("0")

    private val isEnableFHD get() = scene != "1"

    fun setAVType(avType: BaseLivePushView.AVType) {
        // If the level is unchanged, nothing is saved or published again.
        if (this.avType == avType) return
        this.avType = avType
        Configs.saveUserAVType(AppDataCache.instance().uid, avType)
        onPushOptionChanged.postValue(createPushOption())
    }

    fun createAvSettingMenus(): List<LiveMoreMenu> {
        val menus = mutableListOf(
                LiveMoreMenu(R.id.mc_live_av_sd).apply {
                    drawableId = R.drawable.ic_live_menu_sd
                    text = "标清"
                },
                LiveMoreMenu(R.id.mc_live_av_hd).apply {
                    drawableId = R.drawable.ic_live_menu_hd
                    text = "高清"
                },
                LiveMoreMenu(R.id.mc_live_av_hd_plus).apply {
                    drawableId = R.drawable.ic_live_menu_hd_plus
                    text = "高清+"
                }
        )
        // This gives three entries in scene "1" and four otherwise, with FHD last.
        if (isEnableFHD) {
            menus.add(LiveMoreMenu(R.id.mc_live_av_fhd).apply {
                drawableId = R.drawable.ic_live_menu_fhd
                text = "超高清"
            })
        }
        return menus
    }

    fun getAVSettingMenuImage(): Int {
        // HD and any level not listed fall to else, matching createPushOption's default.
        return when (avType) {
            BaseLivePushView.AVType.SD -> R.drawable.ic_live_menu_sd
            BaseLivePushView.AVType.HD_PLUS -> R.drawable.ic_live_menu_hd_plus
            BaseLivePushView.AVType.FHD -> R.drawable.ic_live_menu_fhd
            else -> R.drawable.ic_live_menu_hd
        }
    }

    private fun createPushOption(): LivePushOption {
        return when (avType) {
            BaseLivePushView.AVType.SD -> SDOption()
            BaseLivePushView.AVType.HD_PLUS -> HDPlusOption()
            BaseLivePushView.AVType.FHD -> FHDPlusOption()
            else -> HDOption()
        }
    }

    override fun createPlayInfoBySidRequest(sid: String): Observable<LivePushModel> {
        return LiveApi.getPushLiveInfo(sid)
    }

    /**
     * position and maxPosition are ignored; only sid is sent.
     */
    override fun createExitPlayerRequest(position: Long, maxPosition: Long, sid: String): Observable<Any> {
        return LiveApi.exitPushLive(sid)
    }

    override fun createStatisTask(): Observable<PlayerStatisModel> {
        return LiveApi.getLiveStatis(sid, view.duration, view.totalDuration, view.currentPosition,
                view.maxPosition, extraparams)
    }

    fun getLiveStatisInfo(data: PlayerStatisModel): String {
        // For example, personCnt 12 gives the label followed by 12 and a trailing space.
        return "参与人数:%d ".format(data.personCnt)
    }

    override fun uriToModel(uri: Uri): LivePushModel? {
        return null
    }
}
