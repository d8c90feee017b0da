package ucux.frame

import android.content.Context
import ucux.core.app.CoreApp
import ucux.mdl.common.ad.ADResponseManager
import ucux.mgr.db.DBManager

/**
 * The app's Application: opens the database at start.
 */
open class FrameApp : CoreApp() {

    val uxDelegate = UxDelegate()

    override fun onCreate() {
        super.onCreate()
        DBManager.instance().open(this)
        ADResponseManager.startUploadInterval()
    }

    companion object {
        @JvmStatic
        fun instance(): FrameApp = CoreApp.instance() as FrameApp
    }
}

/**
 * What the frame asks of the app's UI.
 */
open class UxDelegate {

    open fun onLinkTextUrlClick(ctx: Context, url: String?) {
        CoreApp.instance().funcDelegate.resolveUrl(ctx, url)
    }
}
