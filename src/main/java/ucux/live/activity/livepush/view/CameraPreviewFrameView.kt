/*
 * Touches pass first to a pinch detector, and to a tap detector only when no pinch is under way,
 * so a two-finger gesture does not also fire a tap. The zoom factor is kept between pinches, so
 * each new pinch goes on from the last zoom.
 */
package ucux.live.activity.livepush.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * The camera preview of the push screen. Taps and pinches become its listener's calls; a pinch
 * reports the zoom as a factor of the camera's maximum (0 = no zoom, 1 = full zoom).
 */
class CameraPreviewFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : GLSurfaceView(context, attrs) {

    interface CameraPreviewFrameListener {
        fun onCameraPreviewFrameSingleTapUp(e: MotionEvent?): Boolean
        fun onCameraPreviewFrameZoomValueChanged(factor: Float): Boolean
    }

    private var mListener: CameraPreviewFrameListener? = null
    private var mZoomFactor = 0f

    private val mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean =
                mListener?.onCameraPreviewFrameSingleTapUp(e) ?: false
    })

    private val mScaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the span ratio since the last handled step, so adding it minus 1 sums
            // the steps. From 0.2, a step of 1.1 gives 0.3, and a step of 0.5 gives -0.3, which is
            // clamped to 0.
            mZoomFactor = (mZoomFactor + detector.scaleFactor - 1f).coerceIn(0f, 1f)
            // With no listener this returns false, and the detector then keeps building up the
            // scale until a step is handled.
            return mListener?.onCameraPreviewFrameZoomValueChanged(mZoomFactor) ?: false
        }
    })

    fun setCameraPreviewFrameListener(listener: CameraPreviewFrameListener?) {
        mListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mScaleDetector.onTouchEvent(event)
        if (!mScaleDetector.isInProgress) mGestureDetector.onTouchEvent(event)
        // Always true, so the view keeps getting the rest of each gesture.
        return true
    }
}
