/*
 * Records ad exposures and clicks, uploads them, and routes an ad click to a deeplink or a browser
 * page. Each exposure or click is first stored locally as an ADResponse with Cnt 1. Any report
 * URLs are then requested with the device user agent after the current time is stamped into them.
 * Stored records not yet uploaded are sent in one batch right after a click and on a repeating
 * timer that startUploadInterval starts and stopUploadInterval cancels.
 */
package ucux.mdl.common.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import com.halo.integration.converter.toObjectList

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription

import ucux.core.browser.BrowserSupport
import ucux.core.app.CoreApp
import ucux.core.content.net.base.apiScheduler
import ucux.entity.common.AD
import ucux.entity.common.ADResponse
import ucux.frame.FrameApp
import ucux.frame.api.bean.ApiModelFactory
import ucux.frame.app.printDebug
import ucux.impl.ADData
import ucux.mdl.common.api.CommonApiImpl
import ucux.mgr.cache.AppDataCache

object ADResponseManager {
    const val TAG = "ADResponseManager"

    /**
     * ADTouchHandler fills in the click points; only utcTimePH is substituted in this file.
     */
    const val downRawXPH = ".SCRN_CLK_PT_DOWN_X."
    const val downRawYPH = ".SCRN_CLK_PT_DOWN_Y."
    const val upRawXPH = ".SCRN_CLK_PT_UP_X."
    const val upRawYPH = ".SCRN_CLK_PT_UP_Y."
    const val downXPH = ".AD_CLK_PT_DOWN_X."
    const val downYPH = ".AD_CLK_PT_DOWN_Y."
    const val upXPH = ".AD_CLK_PT_UP_X."
    const val upYPH = ".AD_CLK_PT_UP_Y."
    /**
     * Replaced in each report URL with epoch milliseconds at request time, so t=.UTC_TS. becomes
     * t= followed by that number.
     */
    const val utcTimePH = ".UTC_TS."
    private fun getUtcTime(): Long {
        val cal = Calendar.getInstance()
        return cal.timeInMillis
    }

    /**
     * Computed once, on first use. On API 17 and up it asks WebSettings for the default agent and
     * falls back to the http.agent property if that throws. If the result is null or empty, a new
     * WebView's agent string is used instead.
     */
    private val userAgent: String by lazy {
        var userAgent: String? = null
        //API 17以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(CoreApp.instance())
            } catch (e: Exception) {
                userAgent = System.getProperty("http.agent")
            }
        } else {
            userAgent = System.getProperty("http.agent")
        }

        if (userAgent == null || userAgent.isEmpty()) {
            val webView = WebView(CoreApp.instance())
            val webSettings = webView.settings
            userAgent = webSettings.userAgentString
            printDebug("userAgent2 String = $userAgent ")
        } else {
            val sb = StringBuffer();
            for (char in userAgent) {
                if (char <= '\u001f' || char >= '\u007f') {//非可见ASCII字符
                    sb.append(String.format("\\u%04x", char.toInt()));
                } else {
                    sb.append(char)
                }
            }
            printDebug("userAgentCache String = $sb ")

            userAgent = sb.toString()
        }

        userAgent ?: ""
    }


    private fun toADResponse(ad: AD, uid: Long, optype: Int): ADResponse {
        val response = ADResponse()
        response.ADID = ad.ADID
        response.ADSpaceID = ad.ADSpaceID
        response.UID = uid
        response.DevID = ApiModelFactory.getSdkUid()
        response.OpType = optype
        response.Cnt = 1
        response.CreateDate = Date()
        return response
    }


    const val UPLOAD_INTERVAL: Long = 3600//1小时

    fun tryResponseClick(ad: AD, urlArray: List<String>?) {
        tryResponseOp(ad, urlArray, 2)//点击
    }

    fun tryResponseView(ad: AD?) {
        if (ad == null) {
            return
        }

        var urlArray: List<String>? = null
        try {
            // A parse failure is only logged; the list stays null and the local record is still
            // stored.
            urlArray = ad.ViewUrl?.toObjectList(String::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tryResponseOp(ad, urlArray, 1)//曝光
    }


    /**
     * optype 1 is an exposure and 2 is a click. The record is written locally before any network
     * work, so a failed report request does not lose it.
     */
    private fun tryResponseOp(ad: AD, urlArray: List<String>?, optype: Int) {
        val uid = AppDataCache.instance().UID

        val response = toADResponse(ad, uid, optype)
        ADMgr.dao.insertOrReplaceADResponse(response)

        if (optype == 2) {
            //点击广告 尝试立即上传
            uploadADResponseToServer()
        }

        try {
            if (urlArray?.isNotEmpty() == true) {
                // flatMap starts every URL's request without waiting for the previous one; one
                // error ends the chain and is only printed.
                Observable.from(urlArray)
                        .flatMap {url ->
                            val stampedUrl = url.replace(utcTimePH, getUtcTime().toString())
                            printDebug("曝光or点击广告准备 url=$stampedUrl", TAG)
                            CommonApiImpl.responseAd(userAgent, stampedUrl)
                                    .doOnCompleted { }
                        }
                        .apiScheduler()
                        .subscribe({ printDebug("曝光or点击广告成功", TAG) }, { it.printStackTrace() })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上传广告反馈记录
     */
    private fun uploadADResponseToServer() {
        printDebug("准备上传本地广告反馈记录到服务器", TAG)
        val recordList = ADMgr.dao.queryUnUploadADResponseList()
        if (recordList == null || recordList.isEmpty()) {
            printDebug("本地无上传记录", TAG)
            return
        }

        // Records are flagged as uploaded inside map, which runs only after the request emits, so
        // a failed upload leaves them for the next attempt.
        CommonApiImpl.addADHubDetail(recordList)
                .map {
                    //标记为已上传
                    ADMgr.dao.insertOrReplaceAdResponseForUploadSuccess(recordList)
                    it
                }
                .apiScheduler()
                .subscribe({
                    printDebug("本次上传" + recordList.size + "条广告反馈记录到服务器", TAG)
                }, { it.printStackTrace() })
    }

    /**
     * 广告反馈上传定时任务
     */
    internal var mUploadIntervalTask: Subscription? = null

    /**
     * 启动定时上传任务
     */
    fun startUploadInterval() {
        try {
            stopUploadInterval()
            // The first run comes 10 seconds after start, then one every 3600 seconds; stopping
            // first keeps a single timer from this method.
            mUploadIntervalTask = Observable.interval(10, UPLOAD_INTERVAL, TimeUnit.SECONDS)
                    .map { uploadADResponseToServer() }
                    .apiScheduler()
                    .subscribe({ }, { it.printStackTrace() })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 停止定时上传任务
     */
    fun stopUploadInterval() {
        mUploadIntervalTask?.unsubscribe()
        mUploadIntervalTask = null
    }


    /**
     * 处理广告点击
     * @return true, 返回广告点击行为已处理完毕
     */
    fun handleADClick(ctx: Context, data: ADData): Boolean {
        printDebug("处理广告点击行为", TAG)

        //deeplink存在, 优先使用deeplink
        if (data.deeplinkUrl.isNullOrEmpty() || !handleDeepLink(ctx, data.deeplinkUrl)) {
            return loadADLink(ctx, data.linkUrl)
        }
        return true
    }

    /**
     * 处理deeplink
     */
    private fun handleDeepLink(ctx: Context, deepLink: String?): Boolean {
        // The intent carries only the URI; when no activity matches, startActivity throws and the
        // catch returns false.
        try {
            val intent = Intent()
            intent.data = Uri.parse(deepLink)
            ctx.startActivity(intent)
            printDebug("deeplink 对应的intent存在，加载intent", TAG)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            printDebug("deeplink 对应的intent不存在", TAG)
            return false
        }
    }

    /**
     * 加载广告
     */
    private fun loadADLink(ctx: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }

        FrameApp.instance().uxDelegate.onLinkTextUrlClick(ctx, url = BrowserSupport.appendBaseMoreMenuTypeWhenNotExist(url))
        return true
    }

}
