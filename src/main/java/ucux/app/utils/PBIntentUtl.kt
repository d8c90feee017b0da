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

    /**
     * The album picker's intent: up to [maxCount] pictures, answered as ImageItems in "extra_data".
     */
    @JvmStatic
    fun intentForSelectMultiAlbums(ctx: android.content.Context, maxCount: Int, selected: ArrayList<ImageItem>?): android.content.Intent =
            SelectImagesActivity.newIntent(ctx, maxCount, selected)
}
