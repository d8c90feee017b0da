package ucux.core.integration.imageloader.v2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import rx.Observable
import ucux.core.content.net.base.apiScheduler
import java.net.URL

/**
 * Shows the placeholder, then the image read from a local path or an http(s) URL off the main
 * thread. A failed load keeps the placeholder.
 */
fun loadImageUrl(imageView: ImageView, url: String?, placeholderRes: Int) {
    imageView.setImageResource(placeholderRes)
    if (url.isNullOrEmpty()) return
    imageView.tag = url
    Observable.fromCallable<Bitmap> {
        if (url.startsWith("http")) URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        else BitmapFactory.decodeFile(url)
    }.apiScheduler().subscribe({ bmp ->
        if (bmp != null && imageView.tag == url) imageView.setImageBitmap(bmp)
    }, {})
}
