package ucux.app.utils

import android.app.Activity
import android.support.v4.app.Fragment
import ucux.app.album.SelectImagesActivity
import ucux.app.contact.SelectContactActivity
import ucux.app.entity.ContactScene
import ucux.frame.bean.ImageItem

object PBIntentUtl {

    /**
     * Picks up to [maxCount] pictures; the result's "extra_data" holds them as ImageItems.
     */
    @JvmStatic
    fun runSelectMultImg(fragment: Fragment, requestCode: Int, maxCount: Int, selected: ArrayList<ImageItem>?) {
        fragment.startActivityForResult(SelectImagesActivity.newIntent(fragment.requireContext(), maxCount, selected), requestCode)
    }

    @JvmStatic
    fun runSelectMultImg(activity: Activity, requestCode: Int, maxCount: Int, selected: ArrayList<ImageItem>?) {
        activity.startActivityForResult(SelectImagesActivity.newIntent(activity, maxCount, selected), requestCode)
    }

    /** Picks receivers as the scene says; they are left in SelectManager. */
    @JvmStatic
    fun runSelectContact(activity: Activity, scene: ContactScene, requestCode: Int) {
        activity.startActivityForResult(SelectContactActivity.newIntent(activity, scene), requestCode)
    }

    /**
     * The album picker's intent: up to [maxCount] pictures, answered as ImageItems in "extra_data".
     */
    @JvmStatic
    fun intentForSelectMultiAlbums(ctx: android.content.Context, maxCount: Int, selected: ArrayList<ImageItem>?): android.content.Intent =
            SelectImagesActivity.newIntent(ctx, maxCount, selected)
}
