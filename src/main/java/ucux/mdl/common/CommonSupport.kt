package ucux.mdl.common

import ucux.core.app.CoreApp
import ucux.live.R

object CommonSupport {

    private val biz = CommonBiz()

    @JvmStatic
    fun getBiz(): CommonBiz = biz
}

/** The common module's settings, read from the app's resources. */
class CommonBiz {

    /** The casting help page; empty when none is configured. */
    fun getLBHelpLink(): String = CoreApp.instance().getString(R.string.screencast_help_link)
}
