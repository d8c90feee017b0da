package ucux.live.bean.temp

import com.google.gson.annotations.SerializedName

/** The server's answer to a statistics report. */
class PlayerStatisModel {
    /** Seconds until the next report. */
    @SerializedName("Interval")
    var interval: Long = 0

    /** Viewers of the sid now. */
    @SerializedName("PersonCnt")
    var personCnt: Int = 0
}
