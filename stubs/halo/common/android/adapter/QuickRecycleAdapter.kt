// Replacement for the maker's list adapter base (not served by any registry).
package halo.common.android.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView

/**
 * Copies the given list; clear and replaceAll then report a whole-list change.
 */
abstract class QuickRecycleAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH> {

    protected val mCtx: Context
    private val mDatas: MutableList<T>

    constructor(ctx: Context) : this(ctx, emptyList())

    constructor(ctx: Context, datas: List<T>) : super() {
        mCtx = ctx
        mDatas = datas.toMutableList()
    }

    override fun getItemCount() = mDatas.size

    fun getItem(position: Int): T = mDatas[position]

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun replaceAll(datas: List<T>?) {
        mDatas.clear()
        if (datas != null) mDatas.addAll(datas)
        notifyDataSetChanged()
    }
}
