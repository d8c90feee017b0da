/*
 * Shows each statistics poll result from a PlayerPresenter and schedules the next poll. On error
 * it clears the count text and reschedules with the last interval, so polling keeps going after
 * failures.
 */
package ucux.share.base

import halo.common.util.orDefault
import ucux.frame.api.base.ApiSubscriber
import ucux.live.bean.temp.PlayerStatisModel

class PlayCntSubscriber(private val presenter: PlayerPresenter<*>) : ApiSubscriber<PlayerStatisModel>() {
    override fun onError(e: Throwable?) {
        try {
            e?.printStackTrace()
            presenter.view.renderPlayCntText(null)
            presenter.updateStatisInfo(presenter.mPreviousInterval)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onNext(result: PlayerStatisModel?) {
        if (result != null) {
            presenter.view.renderPlayCntText(result)
            // A result interval of 15 gives 15000 ms. Zero or negative gives the 30000 ms default.
            presenter.mPreviousInterval = (result.interval * 1000).takeIf { it > 0 }.orDefault(30000)
            println("间隔获取统计数据时间 ＝ ${presenter.mPreviousInterval}")
            presenter.updateStatisInfo(presenter.mPreviousInterval)
        }
    }
}
