/*
 * Keeps a list of Items and binds each font item to a row that shows its name, a sample line in
 * that font's typeface and action buttons, and every button click goes to the one
 * FontItemStateListener. Callers replace the list with setFontList, change the sample with
 * setPreviewContent, remove one font by key with deleteFont and switch edit mode on or off. Each
 * of these calls notifies the RecyclerView. The preview text and the edit flag are shared by all
 * rows and are read again whenever a row binds.
 */
package com.bralerix.app.main.font.handwriting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.common.Item
import com.bralerix.handwriting.model.BaseFontItem
import com.bralerix.handwriting.model.ContentFontItem
import com.synovik.inputmethod.databinding.ItemHandwritingFontBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The user's handwriting fonts, each previewing the typed text (or [normalText]) in its own
 * typeface. In edit mode every row shows its delete button.
 */
@SuppressLint("NotifyDataSetChanged")
class HandWritingListAdapter(context: Context) : RecyclerView.Adapter<HandWritingListAdapter.FontViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<Item>()
    private var stateListener: FontItemStateListener? = null
    /**
     * Empty means every row falls back to normalText.
     */
    private var previewContent = ""
    private var isEdit = false

    /** The preview text while nothing is typed. */
    val normalText: String = context.getString(R.string.handwriting_font_normal_text)

    fun setStateListener(listener: FontItemStateListener?) {
        stateListener = listener
    }

    fun setFontList(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setPreviewContent(text: String) {
        previewContent = text
        // Rebinds the rows in place instead of resetting the adapter, because the list size does
        // not change.
        notifyItemRangeChanged(0, itemCount)
    }

    fun deleteFont(fontKey: String) {
        // Only BaseFontItem entries carry a key, so other Items never match. If no entry matches,
        // nothing changes; if the key appears twice, only the first entry is removed.
        val index = items.indexOfFirst { it is BaseFontItem && it.getKey() == fontKey }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun openFontListEdit() {
        isEdit = true
        notifyDataSetChanged()
    }

    fun closeFontListEdit() {
        isEdit = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        return FontViewHolder(ItemHandwritingFontBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class FontViewHolder(private val binding: ItemHandwritingFontBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Item) {
            // Rows whose item is not a BaseFontItem are not bound at all.
            val fontItem = item as? BaseFontItem ?: return
            val key = fontItem.getKey()
            // The key is shown when the item is not a ContentFontItem or has no font name.
            binding.tvFontName.text = (item as? ContentFontItem)?.fontInfo?.name ?: key
            binding.tvPreview.text = previewContent.ifEmpty { normalText }
            binding.tvPreview.typeface = fontItem.getTypeface()
            binding.ivDelete.isVisible = isEdit
            // The listeners are set again on every bind so each one captures this row's item. Edit
            // and delete pass only the key, which deleteFont accepts.
            binding.root.setOnClickListener { stateListener?.onItemClick(item) }
            binding.tvApply.setOnClickListener { stateListener?.onFontApplyClick(item) }
            binding.ivShare.setOnClickListener { stateListener?.onFontShareClick(item) }
            binding.ivEdit.setOnClickListener { stateListener?.onFontEditClick(key) }
            binding.ivDelete.setOnClickListener { stateListener?.onFontDeleteClick(key) }
        }
    }
}
