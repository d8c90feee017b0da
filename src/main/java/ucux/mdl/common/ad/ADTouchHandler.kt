/*
 * Fills the coordinate placeholders in an ad's click-tracking URLs from touch events and reports
 * the click when the finger lifts. The constructor parses the ad's clickUrl JSON into urlArrays.
 * DOWN and UP events each rewrite that list, and the UP path passes the result with the ad to
 * ADResponseManager.
 */
package ucux.mdl.common.ad

import android.view.MotionEvent

import com.halo.integration.converter.toObjectList

import ucux.entity.common.AD

/**
 * 广告触摸帮助类
 */
class ADTouchHandler(var ad: AD) {
    var urlArrays: List<String>? = null

    /**
     * A null clickUrl leaves urlArrays null, so touches change nothing. Unparsable JSON gives an
     * empty list instead.
     */
    init {
        try {
            val clickUrl = this.ad.clickUrl
            urlArrays = if (clickUrl != null) toObjectList(clickUrl, String::class.java) else null
        } catch (e: Exception) {
            e.printStackTrace()
            urlArrays = emptyList()
        }
    }

    fun handleTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            val screenX = event.rawX
            val screenY = event.rawY
            // Coordinates are inserted as Float text, so x = 12.5 becomes "12.5". x and y are
            // relative to the view; rawX and rawY are relative to the screen.
            urlArrays = urlArrays?.map {
                it.replace(ADResponseManager.downXPH, x.toString())
                        .replace(ADResponseManager.downYPH, y.toString())
                        .replace(ADResponseManager.downRawXPH, screenX.toString())
                        .replace(ADResponseManager.downRawYPH, screenY.toString())
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            val x = event.x
            val y = event.y
            val screenX = event.rawX
            val screenY = event.rawY
            urlArrays = urlArrays?.map {
                it.replace(ADResponseManager.upXPH, x.toString())
                        .replace(ADResponseManager.upYPH, y.toString())
                        .replace(ADResponseManager.upRawXPH, screenX.toString())
                        .replace(ADResponseManager.upRawYPH, screenY.toString())
            }
            // Runs after the up substitution, so the reported URLs carry the up coordinates as
            // well as any filled in at DOWN.
            ADResponseManager.tryResponseClick(ad, urlArrays)
        }
    }

}
