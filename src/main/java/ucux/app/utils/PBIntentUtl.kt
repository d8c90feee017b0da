package ucux.app.utils

import android.support.v4.app.Fragment
import ucux.app.album.SelectImagesActivity
import ucux.frame.bean.ImageItem

object PBIntentUtl {

    /**
     * Picks up to [maxCount] pictures; the result's "extra_data" holds them as ImageItems.
     */
    @JvmStatic
    fun runSelectMultImg(fragment: Fragment, requestCode: Int, maxCount: Int, selected: ArrayList<ImageItem>?) {
        fragment.startActivityForResult(SelectImagesActivity.newIntent(fragment.requireContext(), maxCount, selected), requestCode)
    }
}
