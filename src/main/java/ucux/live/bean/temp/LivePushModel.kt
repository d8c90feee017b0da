package ucux.live.bean.temp

import com.google.gson.annotations.SerializedName

/** The push info of a live by its sid: `url` is where viewers watch, `pushUrl` where to publish. */
class LivePushModel : PlayerModel() {
    @SerializedName("PushUrl")
    var pushUrl: String? = null
}
