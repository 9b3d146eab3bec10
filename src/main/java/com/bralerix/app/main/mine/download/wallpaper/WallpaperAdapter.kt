/*
 * Shows one mixed list of wallpapers, theme packs, section titles, find-more entries and spacers,
 * choosing each row's layout from the runtime type of its item. The layout resource id doubles as
 * the view type, so getItemViewType and onCreateViewHolder must list the same ids. One editMode
 * flag is shared by all wallpaper rows, and toggling it rebinds every row so their delete icons
 * show or hide together. User actions leave through two LiveData streams: delete events come only
 * from wallpaper rows, while click events come from every row.
 */
package com.bralerix.app.main.mine.download.wallpaper

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.util.Event
import com.bralerix.app.common.FindMoreViewHolder
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.common.TitleViewHolder
import com.bralerix.app.data.model.common.FindMore
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.data.model.wallpaper.WallContent
import com.bralerix.app.main.theme.ThemePackItemViewHolder
import com.synovik.inputmethod.databinding.WallpaperListItemBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class WallpaperAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds items of any type; an item matching none of the checks in getItemViewType is drawn as
     * a spacer.
     */
    private val items = mutableListOf<Any>()
    private var editMode = false

    private val _itemDeleteEvent = MutableLiveData<Event<WallContent>>()
    val itemDeleteEvent: LiveData<Event<WallContent>> = _itemDeleteEvent

    private val _itemClickEvent = MutableLiveData<Event<Any>>()
    val itemClickEvent: LiveData<Event<Any>> = _itemClickEvent

    @SuppressLint("NotifyDataSetChanged")
    fun enableEditMode() {
        // The guard skips a full rebind when the mode is already on.
        if (editMode) return
        editMode = true
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun disableEditMode() {
        if (!editMode) return
        editMode = false
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Checks run top to bottom, so an item of any other type, such as an Int, falls to
        // space_item.
        return when (items[position]) {
            is WallContent -> R.layout.wallpaper_list_item
            is ThemePackItem -> R.layout.theme_list_item
            is String -> R.layout.section_item
            is FindMore -> R.layout.find_more_item
            else -> R.layout.space_item
        }
    }

    /**
     * viewType is the layout id from getItemViewType, and an unknown id also gets a
     * SpaceViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.wallpaper_list_item -> {
                val binding = WallpaperListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                WallpaperViewHolder(binding)
            }
            R.layout.theme_list_item -> {
                ThemePackItemViewHolder.create(parent)
            }
            R.layout.section_item -> {
                TitleViewHolder.create(parent)
            }
            R.layout.find_more_item -> {
                FindMoreViewHolder.create(parent)
            }
            else -> {
                SpaceViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // Holder and item are both checked, so a mismatched pair is not bound; find-more and
            // spacer rows get no bind call here, only the click listener below.
            holder is WallpaperViewHolder && item is WallContent -> {
                holder.bind(item, editMode)
                // The listener is set again on every bind, which replaces the old one so a
                // recycled holder reports its current item.
                holder.binding.imgDelete.setOnClickListener {
                    _itemDeleteEvent.value = Event(item)
                }
            }
            holder is ThemePackItemViewHolder && item is ThemePackItem -> {
                holder.bind(item)
            }
            holder is TitleViewHolder && item is String -> {
                holder.bind(item)
            }
        }
        // This is set for every row, titles and spacers included, so tapping any of them emits a
        // click event.
        holder.itemView.setOnClickListener {
            _itemClickEvent.value = Event(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    fun getItem(position: Int): Any? {
        return items.getOrNull(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        // Replaces the whole contents with no diffing; the adapter keeps its own list, so later
        // changes to the caller's list are not seen until the next submit.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
