package ucux.core.content.rout

import android.content.Intent
import android.net.Uri
import ucux.core.app.CoreApp

/** Opens one of the app's own URIs (see UriBiz) in the screen whose intent filter takes it. */
class UxIntent(uri: Uri) : Intent(ACTION_VIEW, uri) {
    init {
        CoreApp.instance()?.let { setPackage(it.packageName) }
    }
}
