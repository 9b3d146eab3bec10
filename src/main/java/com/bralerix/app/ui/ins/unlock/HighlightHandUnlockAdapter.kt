/*
 * Shows a list of highlight options. Each row has a round image loaded by Glide and one action
 * button, which a loading indicator can replace. Each row's look comes only from two flags on its
 * HighlightOptionItem: isEnabled on an item that is not locked shows the loader, and isLocked
 * picks the button's text and color. Callers fill the list with setData, then move the loader with
 * showAdLoading and end the wait with setUnlockItemState or hideAdLoading. Those calls change the
 * flags on the objects passed to setData and redraw the rows they touch, while button taps go to
 * onUnlockClick.
 */
package com.bralerix.app.ui.ins.unlock

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.app.ui.ins.details.options.HighlightOptionItem
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightHandUnlockBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HighlightHandUnlockAdapter(
    context: Context
) :
    RecyclerView.Adapter<HighlightHandUnlockAdapter.UnlockViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<HighlightOptionItem>()
    var onUnlockClick: ((HighlightOptionItem) -> Unit)? = null


    inner class UnlockViewHolder(private val binding: ItemHighlightHandUnlockBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightOptionItem) {
            // Holds the Resources despite its name, and is used below only to look up strings and
            // colors.
            val context = binding.root.resources
            Glide.with(binding.circleImage).load(item.url).placeholder(R.color.placeholder_color)
                .into(binding.circleImage)

            // The loader appears only for an item that is enabled and not locked; an enabled item
            // that is locked still shows its button.
            if (item.isEnabled && !item.isLocked) {
                binding.progressLoading.progressText.text = context.getText(R.string.loading)
                binding.progressLoading.root.show()
                binding.tvAction.hide()
            } else {
                binding.progressLoading.root.hide()
                binding.tvAction.show()
            }
            // Selected state, text and color all follow isLocked: locked rows read highlight_save
            // in the second color, and the others read highlight_unlock in the first color.
            binding.tvAction.isSelected = item.isLocked
            if (item.isLocked) {
                binding.tvAction.setTextColor(
                    ResourcesCompat.getColor(
                        context,
                        R.color.btn_second_common_color, null
                    )
                )
                binding.tvAction.text = context.getText(R.string.highlight_save)
            } else {
                binding.tvAction.setTextColor(
                    ResourcesCompat.getColor(
                        context,
                        R.color.btn_first_common_color, null
                    )
                )
                binding.tvAction.text = context.getText(R.string.highlight_unlock)
            }
            // Set again on every bind so a recycled holder reports the item it now shows;
            // onUnlockClick is read at tap time, so it may be assigned after rows are bound.
            binding.tvAction.setOnClickListener {
                onUnlockClick?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): UnlockViewHolder {
        val binding =
            ItemHighlightHandUnlockBinding.inflate(inflater, parent, false)
        return UnlockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnlockViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<HighlightOptionItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches by url rather than by identity, so every row with that url gets isLocked set to
     * hasUnlocked. isEnabled is cleared on all items, but only the matched rows are redrawn.
     */
    fun setUnlockItemState(unlockItem: HighlightOptionItem, hasUnlocked: Boolean) {
        val indexFirst = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.url == unlockItem.url) {
                indexFirst.add(index)
                item.isLocked = hasUnlocked
            }
            item.isEnabled = false
        }
        indexFirst.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * Moves the loader to the rows whose url matches waitItem. Example: with row 0 enabled, a call
     * for the item in row 1 clears row 0, enables row 1 and redraws both. A row that was enabled
     * and also matches ends up enabled and is redrawn twice.
     */
    fun showAdLoading(waitItem: HighlightOptionItem) {
        val indexFirst = mutableListOf<Int>()
        val indexSecond = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.isEnabled) {
                indexFirst.add(index)
                item.isEnabled = false
            }
            if (item.url == waitItem.url) {
                indexSecond.add(index)
                item.isEnabled = true
            }
        }
        indexFirst.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
        indexSecond.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * Clears isEnabled on every item and redraws only the rows that had it set, which puts their
     * buttons back.
     */
    fun hideAdLoading() {
        val indexFirst = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.isEnabled) {
                indexFirst.add(index)
                item.isEnabled = false
            }
        }
        indexFirst.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
    }
}
