/*
 * Rows wrap onto the items by modulo, and each row's look comes from flags on the Sound that its
 * DiySoundItem holds. selectItem and showDownloadLoading find sounds by name, set those flags on
 * every sound and then rebind all rows. Before the first non-empty setList the rows bind nothing.
 */
package com.quaberia.diy.theme.preview.optimize.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewSoundViewHolder
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

/**
 * Endless key sound list of the keyboard preview: Int.MAX_VALUE rows wrap onto the items by
 * modulo. Selection and download flags are kept on each item's Sound, matched by name.
 */
class DiyPreviewSoundAdapter(val context: Context) : RecyclerView.Adapter<DiyPreviewSoundViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    private val items = mutableListOf<Any>()
    var onItemClick: ((DiySoundItem, Int) -> Unit)? = null

    private fun sounds() = items.filterIsInstance<DiySoundItem>().map { it.sound }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<Any>) {
        // Ignoring an empty list keeps the modulo from dividing by zero.
        if (list.isNotEmpty()) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(name: String) {
        sounds().forEach {
            // A null name counts as an empty one, so selectItem("") selects the unnamed sounds.
            it.isSelect = (it.name ?: "") == name
            it.isDownloading = false
        }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDownloadLoading(sound: Sound) {
        // Every sound sharing the name shows downloading.
        sounds().forEach { it.isDownloading = it.name == sound.name }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun closeAllLoadingItem() {
        sounds().forEach { it.isDownloading = false }
        if (items.isNotEmpty()) notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DiyPreviewSoundViewHolder, position: Int) {
        if (items.isEmpty()) return
        // With 3 items, row 7 shows item 1.
        val item = items[position % items.size]
        if (item is DiySoundItem) {
            holder.bind(item)
            // The callback gets the row position, not the index into items.
            holder.itemView.setOnClickListener { onItemClick?.invoke(item, position) }
        }
    }

    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewSoundViewHolder =
        DiyPreviewSoundViewHolder.create(inflater, parent)
}
