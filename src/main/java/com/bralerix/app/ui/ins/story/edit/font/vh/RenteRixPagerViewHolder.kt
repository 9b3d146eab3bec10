/*
 * Shows one page of the story text editor's font picker: a four-column grid of font items above a
 * preview line whose typeface follows the selected font. bind builds a FontPageAdapter over the
 * page item's font list. Tapping an item that has a typeface and is not yet selected marks it
 * through selectItem, rebinds every row, restyles the preview and then reports the index to the
 * outer OnFontItemActionListener. Items of font type 3 with no typeface download their font file
 * through Glide; once it is ready, the typeface is stored on the item and the row is refreshed if
 * its holder still shows that item.
 */
package com.bralerix.app.ui.ins.story.edit.font.vh

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralerix.app.ui.ins.story.edit.font.adapter.RenteRixTabPagerAdapter
import com.synovik.inputmethod.databinding.ItemInsRenteRixTypefaceBinding
import com.synovik.inputmethod.databinding.ViewInsRenteRixTypefaceBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import java.io.File
import renterix.InsRenteRixPageItem
import renterix.RenteRixListItem

class RenteRixPagerViewHolder(val binding: ViewInsRenteRixTypefaceBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to parent, because RecyclerView attaches the holder's root
         * itself.
         */
        fun create(parent: ViewGroup): RenteRixPagerViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewInsRenteRixTypefaceBinding.inflate(inflater, parent, false)
            return RenteRixPagerViewHolder(binding)
        }
    }

    fun bind(
        fontPageItem: InsRenteRixPageItem,
        itemActionListener: RenteRixTabPagerAdapter.OnFontItemActionListener
    ) {
        // A new adapter is built on every bind, so selection lives in fontPageItem rather than the
        // adapter; the callback restyles the preview before it forwards the choice outward.
        val adapter = FontPageAdapter(fontPageItem, object : OnFontStyleItemSelectedListener {
            override fun onFontStyleItemSelected(item: RenteRixListItem, index: Int) {
                setInputTypeface(item)
                itemActionListener.onFontSelected(index, item)
            }
        })
        binding.run {
            rvFontList.layoutManager = GridLayoutManager(root.context, 4)
            rvFontList.adapter = adapter
            rvFontList.setHasFixedSize(true)
            // INVISIBLE rather than GONE keeps the hint's space in the layout while it is hidden.
            layoutInputHint.visibility = if (isInputHintVisible(fontPageItem)) View.VISIBLE else View.INVISIBLE
            binding.tvInputHint.setOnClickListener {
                itemActionListener.onInputEditClick()
            }
            ivDone.setOnClickListener {
                itemActionListener.onInputFinishClick()
            }
        }
        // Restores the preview typeface from whichever item the page already marks selected; if
        // there is none, setInputTypeface falls back to Typeface.DEFAULT.
        setInputTypeface(fontPageItem.findSelectedItem())
        binding.run {
            (fontPageItem.inputState?.text ?: "").also {
                if (it.isNotEmpty()) {
                    tvInputHint.text = it
                } else {
                    tvInputHint.text = tvInputHint.resources.getString(R.string.ins_story_edit_text_hint)
                }
            }
        }
    }

    /**
     * A null item and an item whose font has not loaded both fall back to Typeface.DEFAULT.
     */
    private fun setInputTypeface(item: RenteRixListItem?) {
        binding.run {
            tvInputHint.typeface = item?.typeface ?: Typeface.DEFAULT
        }
    }

    // The hint is hidden while the input state is 2 or 3.
    private fun isInputHintVisible(fontPageItem: InsRenteRixPageItem): Boolean {
        // A null inputState counts as visible, because both comparisons are then false.
        return !(fontPageItem.inputState?.inputState == 2 || fontPageItem.inputState?.inputState == 3)
    }

    private class FontPageAdapter(
        private val fontPageItem: InsRenteRixPageItem,
        private val onFontStyleItemSelectedListener: OnFontStyleItemSelectedListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemInsRenteRixTypefaceBinding.inflate(inflater, parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Positions past the end of the list bind nothing.
            val item = fontPageItem.fontList.getOrNull(position) ?: return
            if (holder !is ItemViewHolder) return
            holder.bindItem(item)
            holder.binding.root.setOnClickListener {
                // The closure keeps this bind's item and position; the next rebind replaces the
                // listener.
                onFontItemClick(item, this, position, it)
            }
        }

        private fun onFontItemClick(
            item: RenteRixListItem,
            adapter: FontPageAdapter,
            position: Int,
            view: View
        ) {
            // An item still waiting for its font file can't be chosen, and tapping the current
            // selection does nothing, so the listener fires only on a real change.
            if (item.typeface == null) {
                return
            }
            if (item.selecte) {
                return
            }
            adapter.fontPageItem.selectItem(position)
            // Rebinds every row so that both the old and the new selection redraw; the payload 0
            // lets the default item animator reuse the same holders.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 0)
            adapter.onFontStyleItemSelectedListener.onFontStyleItemSelected(item, position)
        }

        override fun getItemCount(): Int {
            return fontPageItem.fontList.size
        }
    }

    class ItemViewHolder(val binding: ItemInsRenteRixTypefaceBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Remembers the last bound item, so a late font download can tell whether this holder has
         * since been reused for another item.
         */
        private var boundItem: RenteRixListItem? = null

        fun bindItem(item: RenteRixListItem) {
            boundItem = item
            binding.run {
                tvFont.isSelected = item.selecte
                // Resets the DIY tag first, so a recycled holder does not keep a tag from its
                // previous item.
                ivDiyTag.visibility = View.GONE
                if (item.typeface != null) {
                    tvFont.visibility = View.VISIBLE
                    tvFont.typeface = item.typeface
                    ivFontPlaceHolder.visibility = View.GONE
                    // Font type 2 shows the DIY tag
                    ivDiyTag.visibility = when (item.fontType) {
                        2 -> {
                            View.VISIBLE
                        }
                        else -> View.GONE
                    }
                } else {
                    // Font type 3 without a typeface is loaded from its url
                    when (item.fontType) {
                        3 -> {
                            item.url?.also {
                                // A request starts on each bind of an item that still lacks a
                                // typeface; asFile fetches the raw font file, and submit gives it
                                // no view target, so the result reaches only FontLoadListener.
                                Glide.with(tvFont)
                                    .asFile()
                                    .load(it)
                                    .placeholder(R.drawable.ic_story_font_list_placeholder)
                                    .listener(FontLoadListener(item, this@ItemViewHolder))
                                    .submit()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Holds the item and the holder that started the load; the holder may be bound to a
         * different item by the time the file arrives.
         */
        class FontLoadListener(
            private val item: RenteRixListItem,
            private val viewHolder: ItemViewHolder
        ) : RequestListener<File> {

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                // Returning true marks the failure as handled, so it is not passed on to the
                // target; the item stays without a typeface and cannot be tapped.
                return true
            }

            override fun onResourceReady(
                resource: File,
                model: Any,
                target: Target<File>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                val file = resource ?: return true
                viewHolder.run {
                    // The typeface is stored on the item itself, so later binds show it even if
                    // this holder has moved on.
                    item.typeface = Typeface.createFromFile(file)
                    // The adapter is touched only inside post; the check skips the refresh if the
                    // holder was rebound to another item or is no longer in the adapter, so a
                    // stale position doesn't redraw the wrong row.
                    itemView.post {
                        val position = bindingAdapterPosition
                        if (boundItem === item && position != RecyclerView.NO_POSITION) {
                            bindingAdapter?.notifyItemChanged(position)
                        }
                    }
                }
                // Returning true keeps Glide from also handing the file to the submit target.
                return true
            }
        }
    }

    /**
     * Lets FontPageAdapter report a selection to bind's callback without depending on the outer
     * listener type.
     */
    private interface OnFontStyleItemSelectedListener {
        fun onFontStyleItemSelected(item: RenteRixListItem, index: Int)
    }
}
