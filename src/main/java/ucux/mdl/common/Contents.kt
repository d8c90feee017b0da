package ucux.mdl.common

import ucux.core.app.CoreApp
import ucux.live.R

object Contents {

    object Configs {

        /** The page explaining internet TVs; empty when none is configured. */
        @JvmStatic
        fun getLBTVHelpLink(): String = CoreApp.instance().getString(R.string.screencast_tv_help_link)
    }
}
