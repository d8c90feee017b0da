/*
 * Shows an ad image and reports exposures and clicks for it through ADResponseManager. setADData
 * loads the thumbnail and binds the ad, and binding records an exposure unless the pager flag is
 * set. A click hands the bound ad to handleADClick and passes the outcome to an optional callback.
 * Touch events from the same gesture go to an ADTouchHandler that is created on each press.
 */
package ucux.mdl.common.ad

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.entity.common.AD
import ucux.frame.R
import ucux.frame.app.TryUI
import ucux.frame.app.printDebug

class ADImageView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), View.OnClickListener {

    var mData: AD? = null

    private var mIsAttachToViewPager = false
    fun setIsAttachToViewPager(isAttachToViewPager: Boolean) {
        mIsAttachToViewPager = isAttachToViewPager
    }

    init {
        setOnClickListener(this)
    }

    fun setADData(data: AD?, ph: Int = R.drawable.ph_img_loading) {
        loadImageUrl(this, data?.Thumb, ph)
        attachADData(data)
    }

    /**
     * 绑定AD
     */
    fun attachADData(data: AD?) {
        mData = data
        // With the pager flag set, binding only stores the ad and records no exposure.
        if (!mIsAttachToViewPager) {
            ADResponseManager.tryResponseView(data)
        }
    }

    /**
     * 清除AD数据
     */
    fun detachADData() {
        mData = null
    }

    override fun onClick(v: View?) {
        context.TryUI {
            // isHandled is false when no ad is bound, so the callback still fires.
            val isHandled = mData?.let { ADResponseManager.handleADClick(context, it) } ?: false
            mClickCallback?.invoke(isHandled)
        }
    }

    private var mClickCallback: ((Boolean) -> Unit)? = null
    fun setOnClickCallback(callback: (Boolean) -> Unit) {
        mClickCallback = callback
    }

    private var mADTouchHandler: ADTouchHandler? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        printDebug("onTouchEvent event?.action=${event?.action}", TAG)
        // Without a bound ad, no touch tracking happens.
        if (mData == null) {
            return super.onTouchEvent(event)
        }

        when {
            event?.action == MotionEvent.ACTION_DOWN -> {
                // A new handler per press holds the ad bound at press time; move events are never
                // passed to it.
                mADTouchHandler = ADTouchHandler(mData!!)
                mADTouchHandler?.handleTouch(event)
            }
            event?.action == MotionEvent.ACTION_UP -> {
                mADTouchHandler?.handleTouch(event)
                mADTouchHandler = null
            }
            event?.action == MotionEvent.ACTION_CANCEL -> {
                mADTouchHandler?.handleTouch(event)
                mADTouchHandler = null
            }
        }
        // Always defers to ImageView so that the click listener still fires.
        return super.onTouchEvent(event)
    }

    companion object {
        const val TAG: String = "ADImageView"
    }

}
