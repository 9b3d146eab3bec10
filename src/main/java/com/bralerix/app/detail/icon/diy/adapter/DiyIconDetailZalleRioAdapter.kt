/*
 * Feeds a RecyclerView of selectable ZalleRioItem rows, each drawn as a rounded card with a title
 * built from the current AppInfo name. Callers load rows with setList, then mark the chosen row
 * through setSelect or the two-argument updateAppInfo. Both clear every isSelected flag and set it
 * on each row whose resource mID matches, so the flags inside items are the only selection state.
 * Each bind rebuilds the card from isSelected and the row position, and a click hands that row's
 * item to onItemClick.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemDiyIconDetailZalleRioBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import diyitems.ZalleRioItem
import util.SizeUtils
import app.util.bindClick

class DiyIconDetailZalleRioAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at every bind, because each row's title depends on it; updateAppInfo changes it and
     * redraws all rows.
     */
    var appInfo: AppInfo? = null
    private val items: MutableList<ZalleRioItem> = mutableListOf()
    var onItemClick: ((ZalleRioItem) -> Unit)? = null
    /**
     * Fill colors for every row after the first, taken in order and cycled by getBackground.
     */
    private val bgColorList = listOf(R.color.diy_icon_font_bg_solid_1,
        R.color.diy_icon_font_bg_solid_2,
        R.color.diy_icon_font_bg_solid_3,
        R.color.diy_icon_font_bg_solid_4,
        R.color.diy_icon_font_bg_solid_5,
        R.color.diy_icon_font_bg_solid_6)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Every viewType value yields the same holder.
        return when (viewType) {
            else -> createZalleRioViewHolder(layoutInflater, parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is DiyIconDetailZalleRioViewHolder -> {
                holder.bind(item, appInfo, position)
                // The listener is set again on each bind, so it captures the item now at this
                // position rather than one from an earlier use of a recycled view.
                holder.itemView.bindClick(debounceTime = 300, listener = { onItemClick?.invoke(item) })
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun createZalleRioViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): DiyIconDetailZalleRioViewHolder {
        return DiyIconDetailZalleRioViewHolder(ItemDiyIconDetailZalleRioBinding.inflate(layoutInflater, parent, false),
            bgColorList)
    }

    fun setList(list: List<ZalleRioItem>) {
        this.items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setSelect(selectItem: ZalleRioItem) {
        // Clearing first means only the rows matched below stay selected; the old indices are kept
        // so those rows are redrawn without the mark.
        val oldSelectPositions = items.mapIndexedNotNull { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                index
            } else null
        }
        val newSelectPositions = items.mapIndexedNotNull { index, item ->
            if (selectItem.zalleRio.resource?.mID == item.zalleRio.resource?.mID) {
                item.isSelected = true
                index
            } else null
        }
        for (oldSelectPosition in oldSelectPositions) {
            if (oldSelectPosition < 0) continue
            notifyItemChanged(oldSelectPosition)
        }

        for (newSelectPosition in newSelectPositions) {
            if (newSelectPosition < 0) continue
            notifyItemChanged(newSelectPosition)
        }
    }

    fun updateAppInfo(appInfo: AppInfo?) {
        this.appInfo = appInfo
        notifyDataSetChanged()
    }

    /**
     * Applies the same reselect rule as setSelect, keyed on zalleRioResource. The whole list is
     * refreshed because a new appInfo changes every row's title.
     */
    fun updateAppInfo(appInfo: AppInfo?, zalleRioResource: ZalleRioResouce?) {
        this.appInfo = appInfo
        items.mapIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
            }
            if (zalleRioResource?.mID == item.zalleRio.resource?.mID) {
                item.isSelected = true
            }
        }
        notifyDataSetChanged()
    }

    class DiyIconDetailZalleRioViewHolder(
        private val binding: ItemDiyIconDetailZalleRioBinding,
        private val bgColorList: List<Int>,
    ) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * Builds a fresh drawable on each bind: a 1dp stroke whose color shows selection, a fill
         * chosen by position, and 14dp corners.
         */
        private fun getBackground(item: ZalleRioItem, position: Int): GradientDrawable {
            return GradientDrawable().apply {
                setStroke(
                    SizeUtils.dp2px(1),
                    ResourcesCompat.getColor(binding.rootView.resources,
                        if (item.isSelected) R.color.diy_icon_font_bg_stroke_select
                        else R.color.diy_icon_font_bg_stroke_default,
                        null)
                )
                if (position == 0) {
                    setColor(ResourcesCompat.getColor(binding.rootView.resources,
                        R.color.diy_icon_font_bg_solid_default,
                        null))
                } else {
                    // Position 0 has its own fill, and later rows shift by one: position 1 takes
                    // the first color, and position 7 wraps back to it because (7 - 1) % 6 = 0.
                    val indexBg = (position - 1) % bgColorList.size
                    setColor(ResourcesCompat.getColor(binding.rootView.resources,
                        bgColorList[indexBg],
                        null))
                }
                cornerRadius = SizeUtils.dp2px(14).toFloat()
            }
        }

        fun bind(item: ZalleRioItem, appInfo: AppInfo?, position: Int) {
            if (position < 0) return
            binding.rootView.background = getBackground(item, position)
            binding.ivSelected.isVisible = item.isSelected
            var content: String? = appInfo?.appName
            val coolResource: ZalleRioResouce? = item.zalleRio.resource
            // With no app name, the title is the resource preview, or the literal Default when the
            // row has no resource; with a name and a resource, getZalleRioString produces the
            // text.
            content = if (content.isNullOrEmpty()) {
                if (coolResource == null) "Default" else coolResource.preview
            } else {
                if (coolResource != null) ZalleRio.getInstance().getZalleRioString(content, coolResource) else content
            }
            binding.tvTitle.text = content
        }
    }
}
