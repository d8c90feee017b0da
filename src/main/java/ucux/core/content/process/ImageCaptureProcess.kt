/*
 * Hands the camera app a cache file to write a photo into and, when a result comes back, passes
 * that file to the callback if the camera wrote it. start records the file only after the launch
 * succeeds, and onActivityResult clears it once delivered, so one capture gives at most one
 * callback.
 */
package ucux.core.content.process

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.widget.Toast
import java.io.File

/**
 * Takes a photo through the camera app: the camera writes into a file of the app's cache
 * (shared through the app's FileProvider), and a successful result hands that file to [callback].
 */
class ImageCaptureProcess(private val callback: (File) -> Unit) {

    private var file: File? = null

    fun invoke(fragment: Fragment, requestCode: Int) {
        start(fragment.requireContext()) { fragment.startActivityForResult(it, requestCode) }
    }

    fun invoke(activity: Activity, requestCode: Int) {
        start(activity) { activity.startActivityForResult(it, requestCode) }
    }

    private fun start(ctx: Context, launch: (Intent) -> Unit) {
        val dir = File(ctx.cacheDir, "camera")
        dir.mkdirs()
        // Named after the current time in milliseconds, so captures get distinct files unless two
        // start in the same millisecond.
        val target = File(dir, "${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".fileprovider", target)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            launch(intent)
            file = target
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ctx, "没有可用的相机", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The request code is not checked: any result arriving while a file is pending is taken as the
     * camera's. A cancelled or empty capture leaves the file pending.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val f = file ?: return
        if (resultCode == Activity.RESULT_OK && f.exists() && f.length() > 0) {
            file = null
            callback(f)
        }
    }
}
