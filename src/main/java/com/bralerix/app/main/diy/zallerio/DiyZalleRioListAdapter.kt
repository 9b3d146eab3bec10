/*
 * Holds one mutable list of items that mixes font entries and feed-ad entries, and shows each in a
 * row of its own kind. Each position's view type comes from the runtime class of its item, a
 * holder is built for that type, and binding casts the item back to the holder's type. Edit mode
 * is kept as a flag on each font item, so toggling it changes the data and then rebinds every row.
 * Deleting finds an item by key and removes only that row.
 */
package com.bralerix.app.main.diy.zallerio

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.app.main.diy.zallerio.vh.DiyZalleRioItemViewHolder
import com.bralerix.app.main.font.handwriting.FontItemStateListener
import com.bralerix.app.main.font.vh.HomeFontAdViewHolder
import com.bralerix.handwriting.model.ContentAdItem
import com.synovik.inputmethod.databinding.ItemHomeFontAdBinding

class DiyZalleRioListAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val fontList: ArrayList<Item> = ArrayList()
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Read only when a font holder is created, so it must be set before the list is attached; a
     * later change does not reach holders that already exist.
     */
    var stateListener: FontItemStateListener? = null

    companion object {
        private const val VIEW_TYPE_FONT_ITEM = 0
        private const val VIEW_TYPE_AD_ITEM = 1
    }

    override fun getItemViewType(position: Int): Int {
        val item = fontList[position]
        // Any other item type falls back to the base adapter's default of 0, which equals
        // VIEW_TYPE_FONT_ITEM. Such an item gets a font holder and is bound with null, because the
        // safe cast fails.
        return when (item) {
            is ZalleRioItem -> VIEW_TYPE_FONT_ITEM
            is ContentAdItem -> VIEW_TYPE_AD_ITEM
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = fontList[position]
        when (holder) {
            is DiyZalleRioItemViewHolder -> holder.bind(data as? ZalleRioItem)
            is HomeFontAdViewHolder -> holder.bind(data as? ContentAdItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // right now, we have two types of view holders
        return if (viewType == VIEW_TYPE_AD_ITEM) {
            val binding = ItemHomeFontAdBinding.inflate(layoutInflater, parent, false)
            HomeFontAdViewHolder.create(binding)
        } else {
            DiyZalleRioItemViewHolder.create(layoutInflater, parent, stateListener)
        }
    }


    fun openFontListEdit() {
        fontList.forEach {
            if (it is ZalleRioItem) {
                it.isEditMode = true
            }
        }
        // Covers the whole list, ad rows included. Every visible row is rebound, so font holders
        // can show or hide their edit controls.
        notifyItemRangeChanged(0, fontList.size)
    }


    fun closeFontListEdit() {
        fontList.forEach {
            if (it is ZalleRioItem) {
                it.isEditMode = false
            }
        }
        notifyItemRangeChanged(0, fontList.size)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setFontList(items: List<Item>) {
        fontList.clear()
        // An empty input just leaves the list cleared, and the full refresh then shows zero rows.
        if (items.isNotEmpty()) {
            fontList.addAll(items)
        }
        notifyDataSetChanged()
    }

    fun deleteFont(coolKey: String) {
        // Only font items are matched, and only the first one with that key. A missing key gives
        // -1, which fails the range check, so nothing changes. For [font a, ad, font b],
        // deleteFont("b") removes index 2.
        val index = fontList.indexOfFirst { it is ZalleRioItem && it.key == coolKey }
        if (index in fontList.indices) {
            fontList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun getItemCount(): Int {
        return fontList.size
    }
}
