package ucux.lib.config

import ucux.app.R

object UiConfig {

    /** Shown while an image loads. */
    @JvmField
    var imagePlaceHolder = R.drawable.img_place_holder
}
