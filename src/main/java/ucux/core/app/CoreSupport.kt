package ucux.core.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import self.lucio.component.sweetdialog.SweetAlertDialog
import ucux.app.R
import ucux.core.mgr.toError

/**
 * What the core asks of the app: showing an error, opening a link.
 */
open class FuncDelegate {

    open fun alertException(ctx: Context, e: Throwable?) {
        SweetAlertDialog(ctx).toError(e).show()
    }

    open fun resolveUrl(ctx: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}

/**
 * The app's settings, read from its resources.
 */
class PfConfigs(private val ctx: Context) {

    fun getAppServiceTel(): String = ctx.getString(R.string.app_service_tel)
}

fun getScreenWidth(): Int = CoreApp.instance().resources.displayMetrics.widthPixels

fun getScreenHeight(): Int = CoreApp.instance().resources.displayMetrics.heightPixels

/** The theme's primary colour. */
val colorPrimary: Int
    get() {
        val value = TypedValue()
        CoreApp.instance().theme.resolveAttribute(R.attr.colorPrimary, value, true)
        return value.data
    }
