package ucux.lib.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat

object SkinUtil {

    /** The drawable of that resource, or null without a context. */
    @JvmStatic
    fun getDrawable(context: Context?, resId: Int): Drawable? =
            context?.let { ContextCompat.getDrawable(it, resId) }
}
