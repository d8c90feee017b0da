package ucux.live.bean.temp

import com.google.gson.annotations.SerializedName

/** The play info of a video: from the server by sid, or from the player URI. */
open class MediaPlayModel : PlayerModel() {
    @SerializedName("Title")
    var title: String? = null

    /** Where to start, in milliseconds. */
    @SerializedName("Position")
    var position: Long? = null

    /** The furthest point watched before, in milliseconds (forwarding may not pass it). */
    @SerializedName("MaxPosition")
    var maxPosition: Long? = null

    /** The chat room of a live stream (bullet messages); none means bullet messages are off. */
    @SerializedName("ChatRoomID")
    var chatRoomID: String? = null

    /** Whether viewers may send bullet messages to the chat room. */
    @SerializedName("ChatRoomAllowSpeak")
    var chatRoomAllowSpeak: Boolean = false

    @SerializedName("AppCallBackConfig")
    var appCallBackConfig: List<AppCallBackConfig>? = null

    /** A callback the app owes the server when its condition (CondType) is met. */
    class AppCallBackConfig {
        var CondType: Int = 0
        /** Run again each time the condition is met. */
        var Repeat: Boolean = false
        /** 1 once the callback has run. */
        var State: Int = 0

        fun isStateDone() = State == 1
    }
}
