/*
 * Keeps the DiySoundItem list and binds each item with DiyPreviewSoundViewHolder. Selection and
 * loading live as flags on each item's Sound and are matched by name. Every change rebinds all
 * rows. list hands out the live backing list, so anyone holding it sees later setList contents.
 */
package com.quaberia.diy.theme.res.sound

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.preview.optimize.vh.DiyPreviewSoundViewHolder
import com.quaberia.diy.theme.res.sound.model.DiySoundItem

/**
 * The key sound grid of the DIY theme. Selection and download flags are kept on each item's
 * Sound, matched by name.
 */
class DiySoundAdapter(val context: Context) : RecyclerView.Adapter<DiyPreviewSoundViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiySoundItem>()
    var onItemClick: ((DiySoundItem) -> Unit)? = null

    /** The live backing list, shared with the keyboard preview. */
    val list: List<DiySoundItem>
        get() = items

    /**
     * Null when no sound is marked selected.
     */
    val selectSoundItem: DiySoundItem?
        get() = items.firstOrNull { it.sound.isSelect }

    /**
     * The backing list is refilled in place rather than replaced, so a reference taken earlier
     * from list stays current.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<DiySoundItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(name: String) {
        items.forEach {
            // A null name counts as "". So selectItem("") marks every sound whose name is null or
            // empty. Any download spinner is cleared at the same time.
            it.sound.isSelect = (it.sound.name ?: "") == name
            it.sound.isDownloading = false
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDownloadLoading(sound: Sound) {
        // Only the sound with the same name shows loading, and every other spinner is turned off.
        items.forEach { it.sound.isDownloading = it.sound.name == sound.name }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun closeAllLoadingItem() {
        items.forEach { it.sound.isDownloading = false }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyPreviewSoundViewHolder =
        DiyPreviewSoundViewHolder.create(inflater, parent)

    override fun onBindViewHolder(holder: DiyPreviewSoundViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The listener gets the item captured when the row was bound.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size
}
