/*
 * Stacks an ImageView and, above it, one view per AudioAdapter item plus an optional adding
 * marker. onLayout centres each item at its fraction of the picture's drawn rectangle. Gestures
 * scale and translate only the ImageView, so every move requests layout to keep the overlays on
 * the spots. A DataSetObserver rebuilds the item views whenever the adapter changes, and a rise in
 * item count while a spot is shown ends that spot.
 */
package ucux.app.dns.editor

import android.annotation.SuppressLint
import android.content.Context
import android.database.DataSetObserver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.chrisbanes.photoview.OnPhotoTapListener
import rx.Observable
import ucux.core.content.net.base.apiScheduler

/**
 * A picture with the adapter's items placed on it at their spots (fractions of the drawn image).
 * While editing, a tap on the image is told to the photo tap listener and a long press on an item
 * to the item long click listener; the adding view marks the spot chosen for the next voice.
 * A double tap or a pinch zooms the picture (1x to 3x of fit), and a drag moves a zoomed one.
 */
class ImgVoiceScalableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * onPrepareToAdd follows each showAddingView. onComplete comes only when a shown spot is
     * hidden.
     */
    interface AddingCallback {
        /** A spot was chosen: a voice may be recorded for it. */
        fun onPrepareToAdd()

        /** The spot was used or given up. */
        fun onComplete()
    }

    private val imageView = ImageView(context)

    private var addingView: View? = null

    private var adapter: AudioAdapter? = null

    /**
     * Rebuilt from the adapter on every refresh. Each view's tag holds its item so that onLayout
     * can read the spot.
     */
    private val itemViews = mutableListOf<View>()

    /**
     * The item count at the previous refresh, compared to tell that an item was added.
     */
    private var lastCount = 0

    private var editEnabled = false

    private var addingCallback: AddingCallback? = null

    private var itemLongClickListener: ((View, Int) -> Boolean)? = null

    private var photoTapListener: OnPhotoTapListener? = null

    /** The chosen spot (x, y) while the adding view shows, else null. */
    var addingCoordinate: FloatArray? = null
        private set

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // The new scale is the current scale times the gesture factor, and zoomTo clamps it to
        // between 1 and 3.
        override fun onScale(d: ScaleGestureDetector) = true.also { zoomTo(imageView.scaleX * d.scaleFactor, d.focusX, d.focusY) }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Toggles the zoom around the tap point: above 1x it goes back to 1x, otherwise to 2x.
        override fun onDoubleTap(e: MotionEvent) = true.also { zoomTo(if (imageView.scaleX > 1f) 1f else 2f, e.x, e.y) }

        // dx and dy are the distances since the last scroll event, so they are subtracted. moveTo
        // clamps the result.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float) =
                true.also { moveTo(imageView.translationX - dx, imageView.translationY - dy) }

        // The tap becomes fractions of the drawn picture: with a rect left of 100 and a width of
        // 400, a tap at x 300 gives 0.5. Taps outside the picture, or made while not editing, are
        // not reported.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val rect = drawnRect()
            if (editEnabled && rect.width() > 0 && rect.height() > 0) {
                val fx = (e.x - rect.left) / rect.width()
                val fy = (e.y - rect.top) / rect.height()
                if (fx in 0f..1f && fy in 0f..1f) photoTapListener?.onPhotoTap(imageView, fx, fy)
            }
            return true
        }
    })

    private val observer = object : DataSetObserver() {
        override fun onChanged() = refreshItems()
    }

    /**
     * Added first, so the item views and the adding view added later are drawn above the picture.
     */
    init {
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Any previous marker is removed first, and the new one stays hidden until showAddingView.
     */
    fun setAddingView(view: View) {
        addingView?.let { removeView(it) }
        addingView = view
        view.visibility = View.GONE
        addView(view)
    }

    /**
     * The old adapter is unregistered so that only the current one triggers rebuilds.
     */
    fun setAdapter(adapter: AudioAdapter) {
        this.adapter?.unregisterDataSetObserver(observer)
        this.adapter = adapter
        adapter.registerDataSetObserver(observer)
        refreshItems()
    }

    fun enableEdit(enable: Boolean) {
        editEnabled = enable
        refreshItems()
    }

    fun setAddingCallback(callback: AddingCallback?) {
        addingCallback = callback
    }

    fun setOnItemLongClickListener(listener: ((View, Int) -> Boolean)?) {
        itemLongClickListener = listener
        refreshItems()
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener?) {
        photoTapListener = listener
    }

    /**
     * requestLayout makes onLayout place the marker at the new spot.
     */
    fun showAddingView(x: Float, y: Float) {
        addingCoordinate = floatArrayOf(x, y)
        addingView?.visibility = View.VISIBLE
        requestLayout()
        addingCallback?.onPrepareToAdd()
    }

    fun hideAddingView() {
        // onComplete is sent only when a spot was shown, so repeated calls notify once.
        val shown = addingCoordinate != null
        addingCoordinate = null
        addingView?.visibility = View.GONE
        if (shown) addingCallback?.onComplete()
    }

    /** Drops the picture, the chosen spot and the item views (the adapter's data is the caller's). */
    fun resetEdit() {
        hideAddingView()
        imageView.tag = null
        imageView.setImageDrawable(null)
        refreshItems()
    }

    /** Shows the placeholder, then the picture read from a local path or an http(s) URL. */
    fun loadImage(path: String, placeholder: Drawable?) {
        // Resets the zoom. The path kept in the tag makes a slow decode of an earlier path leave
        // the picture alone, and a failed decode keeps the placeholder.
        zoomTo(1f, 0f, 0f)
        imageView.setImageDrawable(placeholder)
        imageView.tag = path
        if (path.isEmpty()) return
        Observable.fromCallable<Bitmap> { decode(path) }
                .apiScheduler()
                .subscribe({ bmp -> if (bmp != null && imageView.tag == path) imageView.setImageBitmap(bmp) }, {})
    }

    private fun decode(path: String): Bitmap? {
        // Remote images are decoded at full size. Local files are first read for bounds only, and
        // the sample doubles until the longest side is at most 2048: 5000 px gives 2500, then
        // 1250, so the sample is 4.
        if (path.startsWith("http")) return java.net.URL(path).openStream().use { BitmapFactory.decodeStream(it) }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun refreshItems() {
        itemViews.forEach { removeView(it) }
        itemViews.clear()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) {
            val v = adapter.getView(i, null, this)
            // Long clicks are attached only while editing, which is why enableEdit and setting the
            // listener both rebuild.
            if (editEnabled) itemLongClickListener?.let { l -> v.setOnLongClickListener { l(it, i) } }
            v.tag = adapter.getItem(i)
            itemViews.add(v)
            addView(v)
        }
        // A new item at the chosen spot uses it up.
        if (adapter.count > lastCount && addingCoordinate != null) hideAddingView()
        // Kept after the check so that the next refresh compares against this count.
        lastCount = adapter.count
    }

    /** Where the picture is drawn, in this view's coordinates. */
    private fun drawnRect(): RectF {
        val d = imageView.drawable
        // With no usable drawable the whole ImageView is used. Otherwise the intrinsic bounds go
        // through the fit-centre image matrix and are shifted by the padding.
        val rect = if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            RectF(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
        } else {
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also {
                imageView.imageMatrix.mapRect(it)
                it.offset(imageView.paddingLeft.toFloat(), imageView.paddingTop.toFloat())
            }
        }
        // Then the view's own zoom and translation are applied, and the result is offset by the
        // view's position in this layout.
        imageView.matrix.mapRect(rect)
        rect.offset(imageView.left.toFloat(), imageView.top.toFloat())
        return rect
    }

    /**
     * Runs after every zoom or drag, since moveTo requests layout, so the overlays follow the
     * picture.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val rect = drawnRect()
        itemViews.forEach { v ->
            val item = v.tag as? ucux.entity.content.ImgVoiceContent.ImageVoice ?: return@forEach
            place(v, rect, item.x, item.y)
        }
        val spot = addingCoordinate
        val adding = addingView
        if (spot != null && adding != null) place(adding, rect, spot[0], spot[1])
    }

    private fun place(v: View, rect: RectF, x: Float, y: Float) {
        // Centres the view on the spot. Subtracting the half size twice keeps odd sizes exact: a
        // width of 29 gives cx − 14 to cx + 15.
        val cx = (rect.left + x * rect.width()).toInt()
        val cy = (rect.top + y * rect.height()).toInt()
        v.layout(cx - v.measuredWidth / 2, cy - v.measuredHeight / 2,
                cx + v.measuredWidth - v.measuredWidth / 2, cy + v.measuredHeight - v.measuredHeight / 2)
    }

    private fun zoomTo(scale: Float, fx: Float, fy: Float) {
        // k is the ratio to the clamped target scale. The translation is scaled by k, then moved
        // by the focus offset times (1 − k), so the focus point stays put: going from 1x to 2x
        // with a focus 100 px right of centre gives a translation of −100.
        val k = scale.coerceIn(1f, 3f) / imageView.scaleX
        imageView.scaleX *= k
        imageView.scaleY *= k
        moveTo(imageView.translationX * k + (fx - width / 2f) * (1 - k), imageView.translationY * k + (fy - height / 2f) * (1 - k))
    }

    private fun moveTo(x: Float, y: Float) {
        val rect = drawnRect()
        // A view may move by at most half the amount by which the drawn picture overflows it, so
        // at fit size (no overflow) it cannot move.
        val mx = maxOf(0f, (rect.width() - imageView.width) / 2)
        val my = maxOf(0f, (rect.height() - imageView.height) / 2)
        imageView.translationX = x.coerceIn(-mx, mx)
        imageView.translationY = y.coerceIn(-my, my)
        requestLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, and returning true keeps the whole gesture in this view.
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
