/*
 * Offers a grid of given pictures as a picking dialog. newInstance sets the pictures, the limit
 * and the callback straight on fields rather than arguments. Taps toggle entries in picked, and
 * done hands a copy of them to the callback, either when the limit is reached or on 确定. 取消 closes
 * without calling back.
 */
package ucux.app.dns.editor

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import ucux.app.R
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.entity.content.ImageContent
import ucux.entity.content.getThumb320

/**
 * Lists the given pictures; tapping one picks it, and once [maxCount] are picked (or on
 * "确定") the picked ones go to the callback and the dialog closes.
 */
class AudioImageSpecifiedSelectDialogFragment : DialogFragment() {

    private var contents: List<ImageContent> = emptyList()

    private var maxCount = 1

    private var callback: ((List<ImageContent>) -> Unit)? = null

    /**
     * Kept in tap order, which is also the order handed to the callback.
     */
    private val picked = mutableListOf<ImageContent>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        // Each cell is 96 dp square. AUTO_FIT fits as many columns as the width holds.
        val size = (96 * ctx.resources.displayMetrics.density).toInt()
        val grid = GridView(ctx)
        grid.numColumns = GridView.AUTO_FIT
        grid.columnWidth = size
        grid.adapter = object : BaseAdapter() {
            override fun getCount() = contents.size
            override fun getItem(position: Int) = contents[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled cells are reused, and only new ones get the crop and size set.
                val iv = convertView as? ImageView ?: ImageView(ctx).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    layoutParams = AbsListView.LayoutParams(size, size)
                }
                val item = contents[position]
                // The 320 thumbnail is used when it is non-empty, otherwise the local path.
                loadImageUrl(iv, item.getThumb320().orEmpty().ifEmpty { item.localPath }, R.drawable.img_place_holder)
                return iv
            }
        }
        grid.setOnItemClickListener { _, _, position, _ ->
            val item = contents[position]
            // remove returns true when the picture was already picked, so a second tap unpicks it
            // instead of adding a duplicate.
            if (!picked.remove(item)) picked.add(item)
            // Reaching the limit ends at once: with maxCount 3 the third distinct pick closes the
            // dialog, and with maxCount 1 the first tap does.
            if (picked.size >= maxCount) done()
        }
        return AlertDialog.Builder(ctx)
                .setTitle("选择图片")
                .setView(grid)
                .setPositiveButton("确定") { _, _ -> done() }
                .setNegativeButton("取消", null)
                .create()
    }

    private fun done() {
        // Copied before dismissing, and with nothing picked no callback runs, so 确定 on an empty
        // pick only closes.
        val result = picked.toList()
        dismiss()
        if (result.isNotEmpty()) callback?.invoke(result)
    }

    companion object {
        fun newInstance(contents: List<ImageContent>, maxCount: Int,
                        callback: (List<ImageContent>) -> Unit): AudioImageSpecifiedSelectDialogFragment {
            val fragment = AudioImageSpecifiedSelectDialogFragment()
            fragment.contents = contents
            fragment.maxCount = maxCount
            fragment.callback = callback
            return fragment
        }
    }
}
