package com.cyrovo.lib_core.widget.banner.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrovo.lib_core.widget.banner.holder.IViewHolder
import com.cyrovo.lib_core.widget.banner.listener.CyroVoOnBannerListener

/**
 * Banner pages. With more than one item it adds a copy of the last item in front and of the first
 * item behind, so CyroVoBanner can loop; onBindView and the click listener always get the real
 * position (0 until size).
 */
abstract class CyroVoBannerAdapter<T, VH : RecyclerView.ViewHolder>(datas: List<T>) :
    RecyclerView.Adapter<VH>(), IViewHolder<T, VH> {

    private val mDatas: MutableList<T> = ArrayList(datas)

    private var mOnBannerListener: CyroVoOnBannerListener<T>? = null

    fun setOnBannerListener(listener: CyroVoOnBannerListener<T>?) {
        mOnBannerListener = listener
    }

    fun getRealCount(): Int = mDatas.size

    fun isLoop(): Boolean = mDatas.size > 1

    /**
     * Maps an adapter position to the data index: with the loop copies, 0 is the last item and
     * size + 1 the first.
     */
    fun getRealPosition(position: Int): Int {
        val count = getRealCount()
        if (count == 0) return 0
        return if (isLoop()) (position - 1 + count) % count else position
    }

    fun getData(realPosition: Int): T = mDatas[realPosition]

    override fun getItemCount(): Int = if (isLoop()) getRealCount() + 2 else getRealCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getRealPosition(position)
        val data = mDatas[realPosition]
        onBindView(holder, data, realPosition, getRealCount())
        holder.itemView.setOnClickListener {
            mOnBannerListener?.onBannerClick(data, realPosition)
        }
    }
}
