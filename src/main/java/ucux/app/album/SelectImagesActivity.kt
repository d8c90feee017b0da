/*
 * Makes one round trip to the system content picker. onCreate launches it, and onActivityResult
 * appends the returned URIs as ImageItems after the passed-in ones, trims the list to max_count
 * and finishes. newIntent fills the two extras that are read here.
 */
package ucux.app.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import halo.common.android.util.getReallyPath
import ucux.frame.bean.ImageItem

/**
 * The album picker: asks the system picker for pictures and answers them as ImageItems in
 * "extra_data" (at most "max_count"; the ones already chosen, "selected", stay first).
 */
class SelectImagesActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the first request is still pending and its answer still reaches
        // onActivityResult, so launching again would open a second picker.
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() > 1)
        startActivityForResult(pick, 1)
    }

    private fun maxCount() = intent.getIntExtra("max_count", 1)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // Several picks arrive as clipData and a single one as data. With neither, only the
        // passed-in items are returned.
        val uris = data.clipData?.let { c -> (0 until c.itemCount).map { c.getItemAt(it).uri } } ?: listOfNotNull(data.data)
        val items = intent.getParcelableArrayListExtra<ImageItem>("selected") ?: arrayListOf()
        uris.forEach { items.add(ImageItem(it.getReallyPath(this), it.toString())) }
        // Trimming keeps the earlier entries: with max_count 9, seven selected and four picked,
        // the result is the seven plus the first two picked.
        val result = ArrayList(items.take(maxCount()))
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("extra_data", result))
        finish()
    }

    companion object {
        fun newIntent(ctx: Context, maxCount: Int, selected: ArrayList<ImageItem>?): Intent =
                Intent(ctx, SelectImagesActivity::class.java)
                        .putExtra("max_count", maxCount)
                        .putParcelableArrayListExtra("selected", selected)
    }
}
