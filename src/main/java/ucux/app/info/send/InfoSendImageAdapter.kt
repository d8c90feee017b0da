/*
 * Lists the picked pictures in a RecyclerView, one ImageView per ImageItem, each loaded from its
 * local path with a placeholder drawable.
 */
package ucux.app.info.send

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import ucux.app.R
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.frame.bean.ImageItem

/** The pictures picked on the send screen. */
class InfoSendImageAdapter(private val ctx: Context) : RecyclerView.Adapter<InfoSendImageAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * The same list object lasts for the adapter's whole life, because changeDatas clears and
     * refills it, so code holding imageDatas sees the new pictures.
     */
    val imageDatas = ArrayList<ImageItem>()

    /** Shows these pictures instead (call notifyDataSetChanged after). */
    fun changeDatas(datas: List<ImageItem>?) {
        imageDatas.clear()
        if (datas != null) imageDatas.addAll(datas)
    }

    override fun getItemCount(): Int = imageDatas.size

    /**
     * The root of the item layout must be an ImageView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(ctx).inflate(R.layout.info_send_image_item, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        loadImageUrl(holder.image, imageDatas[position].localPath, R.drawable.ph_info_image)
    }
}
