/*
 * Each instance backs one character grid. It copies the given list once at construction and binds
 * items by position to FontCompleteViewHolder.
 */
package com.bralerix.handwriting.complete

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.handwriting.model.CharacterItem
import com.synovik.inputmethod.databinding.ItemFontCompleteViewBinding

class FontCompleteListAdapter(
    val context: Context,
    val list: List<CharacterItem>
) : RecyclerView.Adapter<FontCompleteViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * A separate copy, so later changes to the passed list are not shown and no change
     * notifications are sent.
     */
    private val fonts = arrayListOf<CharacterItem>()

    init {
        // An empty list leaves fonts empty, and getItemCount returns 0.
        if (list.isNotEmpty()) {
            fonts.clear()
            fonts.addAll(list)
        }
    }

    override fun onBindViewHolder(holder: FontCompleteViewHolder, position: Int) {
        holder.bind(fonts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontCompleteViewHolder {
        val binding = ItemFontCompleteViewBinding.inflate(layoutInflater, parent, false)
        return FontCompleteViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return fonts.size
    }
}
