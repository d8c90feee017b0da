package ucux.live.bean.temp

import com.google.gson.annotations.SerializedName

/** What every player needs: the address to play. */
open class PlayerModel {
    @SerializedName("Url")
    var url: String? = null
}
