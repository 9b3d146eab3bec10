package com.quaberia.diy.zallerio.create.done

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.zallerio.model.create.ZalleRioDoneItem
import com.synovik.inputmethod.databinding.ItemZalleRioDoneBinding

/**
 * The strip of letters being designed: each letter slot (viewType 0) shows the letter and the glyph
 * chosen for it; spacer slots (viewType 1) only pad the ends so the first and last letters can be
 * scrolled to the centre. One letter slot is selected at a time.
 */
@SuppressLint("NotifyDataSetChanged")
class ZalleRioDoneListAdapter(context: Context) :
    RecyclerView.Adapter<ZalleRioDoneListAdapter.DoneViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<ZalleRioDoneItem>()

    private var onItemClick: ((item: ZalleRioDoneItem, position: Int) -> Unit)? = null
    private var onMoveNext: ((item: ZalleRioDoneItem) -> Unit)? = null

    fun setOnItemClick(listener: (item: ZalleRioDoneItem, position: Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnMoveNextCallBack(callback: (item: ZalleRioDoneItem) -> Unit) {
        onMoveNext = callback
    }

    fun setList(list: List<ZalleRioDoneItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Shows [text] as the glyph of the letter slot whose letter is [indicator].
     */
    fun setItemText(indicator: String, text: String) {
        val index = items.indexOfFirst { it.viewType == TYPE_LETTER && it.indicatorText == indicator }
        if (index < 0) return
        items[index].text = text
        notifyItemChanged(index)
    }

    /**
     * Selects the slot equal to [item] and clears the previous selection.
     */
    fun selectedForPosition(item: ZalleRioDoneItem) {
        items.forEachIndexed { index, slot ->
            val select = slot.viewType == TYPE_LETTER && slot == item
            if (slot.hasSelect != select) {
                slot.hasSelect = select
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Moves the selection to the letter slot after the selected one: the move-next callback gets
     * that slot, then [onPosition] its position, or [RecyclerView.NO_POSITION] when the selected
     * slot is the last letter.
     */
    fun startSelectNextPosition(onPosition: (nextPosition: Int) -> Unit) {
        val current = items.indexOfFirst { it.hasSelect }
        val next = (current + 1 until items.size).firstOrNull { items[it].viewType == TYPE_LETTER }
        if (next == null) {
            onPosition(RecyclerView.NO_POSITION)
            return
        }
        onMoveNext?.invoke(items[next])
        onPosition(next)
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoneViewHolder {
        return DoneViewHolder(ItemZalleRioDoneBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: DoneViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // Spacers only pad the strip and take no taps.
            if (item.viewType != TYPE_LETTER) return@setOnClickListener
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(item, adapterPosition)
            }
        }
    }

    override fun getItemCount() = items.size

    class DoneViewHolder(private val binding: ItemZalleRioDoneBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ZalleRioDoneItem) {
            val isLetter = item.viewType == TYPE_LETTER
            binding.root.visibility = if (isLetter) View.VISIBLE else View.INVISIBLE
            binding.tvIndicator.text = item.indicatorText
            binding.tvContent.text = item.text
            binding.tvContent.isSelected = item.hasSelect
        }
    }

    companion object {
        private const val TYPE_LETTER = 0
    }
}
