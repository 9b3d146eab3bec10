/*
 * Holds the letters being edited and an undo history for them. replaceItem stores a copy of a
 * letter, tagged with its position, in drawList before overwriting its content. stepForPrevious
 * pops the newest copy and writes its content back into the letter at that position. eraserItem
 * sets content to the eraser glyph and drops every history entry for that position, so the erase
 * itself cannot be stepped back. setContents replaces the list and clears the history, which keeps
 * stored positions valid for the new list.
 */
package com.quaberia.diy.talletor.preview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.option.TalleTorOption
import app.talletor.TalleTorLetterListener
import config.AppConfig

@SuppressLint("NotifyDataSetChanged")
class TexArtLetterPreviewAdapter(context: Context) :
    RecyclerView.Adapter<TalleTorLetterViewHolder>() {
    companion object {
        private const val TAG = "TA/LetterPreviewAdapter"
    }

    private val inflater = LayoutInflater.from(context)
    private val letters = ArrayList<TalleTorLetter>()
    // Undo history: copies of letters as they were before being replaced
    private val drawList = ArrayDeque<TalleTorLetter>()
    internal var itemChangeListener: TalleTorLetterListener? = null
    /**
     * Only its text, the white square, is ever read. It serves both as the erased content and as
     * the check for an already-erased letter.
     */
    private val eraserOption = TalleTorOption(0, "", "⬜")
    private fun addDrawItem(letter: TalleTorLetter) {
        // The copy carries type, content, defaultText and position. resetItem restores only
        // content from it.
        val copy = TalleTorLetter(letter.type, letter.content, letter.defaultText)
        copy.position = letter.position
        drawList.addLast(copy)
        itemChangeListener?.onConfirm()
    }

    private fun removeDrawItem(position: Int) {
        if (drawList.isEmpty()) {
            return
        }
        try {
            // Removes all entries for that position, not just the newest one.
            drawList.removeAll { it.position == position }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeDrawItem() {
        if (drawList.isEmpty()) {
            return
        }
        // Newest first, so undo runs in reverse order of replacement.
        val lastItem = drawList.removeLastOrNull()
        if (lastItem != null) {
            resetItem(lastItem)
        }
        if (AppConfig.DEV) {
            Log.i(TAG, "remoteDrawItem: lastItem : $lastItem")
        }
    }

    private fun resetItem(oldLetter: TalleTorLetter) {
        val position = oldLetter.position
        // An entry whose position is out of range is consumed without restoring anything.
        val letter = letters.getOrNull(position) ?: return
        letter.content = oldLetter.content
        notifyItemChanged(position)
        if (AppConfig.DEV) {
            Log.i(TAG, "resetItem: letter: $letter")
        }
    }

    fun eraserItem(position: Int){
        val letter = letters.getOrNull(position) ?: return
        // TextUtils.equals tolerates null content.
        if (TextUtils.equals(letter.content, eraserOption.text)){
            if (AppConfig.DEV){
                Log.w(TAG, "eraserItem: letter: $letter")
            }
            return
        }
        removeDrawItem(position)
        letter.content = eraserOption.text
        notifyItemChanged(position)
        itemChangeListener?.onConfirm()
    }

    fun replaceItem(position: Int, option: TalleTorOption?) {
        if (option == null || option.text.isEmpty()) {
            if (AppConfig.DEV) {
                Log.e(TAG, "replaceItem: option is not legitimate option: $option")
            }
            return
        }
        val letter = letters.getOrNull(position) ?: return
        // Replacing a letter with the text it already has adds no history entry.
        if (TextUtils.equals(letter.content, option.text)) {
            return
        }
        // The position is stored on the letter so the history copy knows where to restore it.
        letter.position = position
        // addDrawItem calls onConfirm here, before the content below changes, so the listener sees
        // the old text.
        addDrawItem(letter)
        letter.content = option.text
        notifyItemChanged(position)
    }

    fun setContents(list: List<TalleTorLetter>) {
        letters.clear()
        letters.addAll(list)
        drawList.clear()
        notifyDataSetChanged()
        itemChangeListener?.onConfirm()
    }

    fun getCompleteSize(): Int {
        // Counts the letters that have no default.
        return letters.count {
            !it.hasDefault
        }
    }

    fun stepForPrevious() {
        removeDrawItem()
        itemChangeListener?.onConfirm()
    }

    fun getItems(): List<TalleTorLetter> {
        // Copies the list, but the letters inside are the same objects the adapter mutates.
        return ArrayList(letters)
    }

    fun hasCanPrevious(): Boolean {
        return drawList.isNotEmpty()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalleTorLetterViewHolder {
        return TalleTorLetterViewHolder.create(inflater, parent)
    }

    override fun onBindViewHolder(
        holder: TalleTorLetterViewHolder,
        position: Int
    ) {
        val item = letters[position]
        holder.bind(item)
        // The captured item and position are the ones from this bind; notifyItemChanged rebinds
        // and refreshes them.
        holder.itemView.setOnClickListener {
            itemChangeListener?.onLetterSelected(item, position)
        }
    }

    override fun getItemCount(): Int {
        return letters.size
    }
}
