package ucux.live.bean.temp

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A course section's published live stream: its sid opens the live player. */
class CourseSectionPublish : Serializable {
    @SerializedName("Sid")
    var sid: String? = null
}
