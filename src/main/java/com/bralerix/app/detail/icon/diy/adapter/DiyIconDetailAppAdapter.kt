/*
 * Shows a short strip of apps built from the full originItems list: the selected app comes first,
 * the list is capped at MAX_COUNT apps, and a trailing KaomojiApi entry renders as an "add" cell.
 * realItems is that derived display list, and refreshSelect rebuilds it after setList or
 * updateAppInfo. The view type is the layout resource id, chosen by whether an entry is a
 * KaomojiApi. onItemClick receives either the tapped AppItem or the KaomojiApi marker.
 */
package com.bralerix.app.detail.icon.diy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import diyitems.AppItem
import appmodel.KaomojiApi
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemDiyIconDetailAppAddBinding
import com.synovik.inputmethod.databinding.ItemDiyIconDetailAppBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class DiyIconDetailAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((Any) -> Unit)? = null

    private val originItems = ArrayList<AppItem>()

    private val realItems = ArrayList<Any>()
    /**
     * Caps only the app entries; the add cell is appended after, so up to five rows show.
     */
    private val MAX_COUNT = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_diy_icon_detail_app -> createDiyIconAppViewHolder(parent)
            else -> createDiyIconAppAddViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = realItems.getOrNull(position)
        when (holder) {
            is DiyIconAppViewHolder -> {
                if (item is AppItem) {
                    holder.bind(item)
                    holder.itemView.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                }
            }

            is DiyIconAppAddViewHolder -> {
                // The add cell is wired to the callback only when its entry really is the
                // KaomojiApi marker.
                if (item is KaomojiApi) {
                    holder.itemView.setOnClickListener {
                        onItemClick?.invoke(item)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Anything not a KaomojiApi, including null for an out-of-range position, maps to the app
        // layout.
        val rawType = realItems.getOrNull(position)
        return when (rawType) {
            is KaomojiApi -> R.layout.item_diy_icon_detail_app_add
            else -> R.layout.item_diy_icon_detail_app
        }
    }

    override fun getItemCount(): Int = realItems.size


    fun setList(list: List<AppItem>) {
        originItems.clear()
        originItems.addAll(list)
        refreshSelect()
    }

    /**
     * Updates flags but does not rebuild realItems, so order is kept and an app outside the shown
     * ones stays hidden until refreshSelect runs.
     */
    fun setSelectItem(appInfo: AppInfo) {
        originItems.forEach {
            it.isSelected = it.appInfo.isSame(appInfo)
        }
        realItems.forEach {
            if (it is AppItem) {
                it.isSelected = it.appInfo.isSame(appInfo)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * A null appInfo clears every selection; an app not yet listed is inserted at the front
     * already selected.
     */
    fun updateAppInfo(appInfo: AppInfo?) {
        // Holds the matched item itself, not an index; it is used only to tell whether any match
        // was found.
        var selectIndex: AppItem? = null
        if (appInfo != null) {
            originItems.forEach {
                if (it.appInfo.isSame(appInfo)) {
                    it.isSelected = true
                    selectIndex = it
                } else {
                    it.isSelected = false
                }
            }
            if (selectIndex == null) {
                originItems.add(0, AppItem(appInfo, true))
            }
        } else {
            originItems.forEach {
                it.isSelected = false
            }
        }
        refreshSelect()
    }

    /**
     * Example: originItems A,B,C,D,E with D selected gives D,A,B,C and then the add cell, because
     * the size check after each step stops at four. An empty list shows only the add cell.
     */
    private fun refreshSelect() {
        val selectItem = originItems.firstOrNull { it.isSelected }
        val list = ArrayList<Any>()
        selectItem?.let { list.add(it) }
        for (item in originItems) {
            if (item != selectItem) {
                list.add(item)
            }
            if (list.size >= MAX_COUNT) {
                break
            }
        }

        list.add(KaomojiApi())

        realItems.clear()
        realItems.addAll(list)
        notifyDataSetChanged()
    }

    private fun createDiyIconAppViewHolder(
        parent: ViewGroup
    ): DiyIconAppViewHolder {
        val binding = ItemDiyIconDetailAppBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DiyIconAppViewHolder(binding)
    }

    private fun createDiyIconAppAddViewHolder(
        parent: ViewGroup
    ): DiyIconAppAddViewHolder {
        val binding = ItemDiyIconDetailAppAddBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DiyIconAppAddViewHolder(binding)
    }

    class DiyIconAppViewHolder(
        private val binding: ItemDiyIconDetailAppBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AppItem) {
            if (item.isSelected) {
                binding.vSelectedBg.show()
                binding.ivSelected.show()
            } else {
                // INVISIBLE rather than hidden keeps the background's space, so selected and
                // unselected cells keep the same size.
                binding.vSelectedBg.visibility = View.INVISIBLE
                binding.ivSelected.hide()
            }
            // The icon is loaded through the PackageManager on every bind, not cached.
            binding.srcIV.setImageDrawable(
                item.appInfo.activityInfo.loadIcon(
                    itemView.context.applicationContext.packageManager
                )
            )
        }
    }

    class DiyIconAppAddViewHolder(
        private val binding: ItemDiyIconDetailAppAddBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
