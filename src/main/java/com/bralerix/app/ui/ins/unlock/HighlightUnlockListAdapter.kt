/*
 * Lists HighlightUnlockItem rows. Each row has a Glide-loaded round image, a text, and an unlock
 * group holding an ad button, a loading view and a done icon. Rows are drawn purely from the
 * item's flags, and showAdLoading and setUnlockItemState change those flags on the objects given
 * to setData before redrawing the rows they changed. Taps on the ad button go to onUnlockClick.
 */
package com.bralerix.app.ui.ins.unlock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralerix.widget.hide
import com.bralerix.widget.show
import com.synovik.inputmethod.databinding.ItemHighlightUnlockBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

class HighlightUnlockListAdapter(
    context: Context
) :
    RecyclerView.Adapter<HighlightUnlockListAdapter.UnlockViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<HighlightUnlockItem>()

    var onUnlockClick: ((HighlightUnlockItem) -> Unit)? = null


    inner class UnlockViewHolder(private val binding: ItemHighlightUnlockBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HighlightUnlockItem) {
            Glide.with(binding.circleImage).load(item.url).placeholder(R.color.placeholder_color)
                .into(binding.circleImage)
            binding.tvResText.text = item.text
            // A locked item hides the whole unlock group, though the children below are still set
            // up.
            if (item.isLocked) {
                binding.flUnlockGroup.hide()
            } else {
                binding.flUnlockGroup.show()
            }

            // isUnlocked takes precedence over isLoading, so an unlocked row shows only the done
            // icon. Otherwise the button and the loading view are shown one at a time, chosen by
            // isLoading.
            if (item.isUnlocked) {
                binding.btnUnlockAd.hide()
                binding.llLoading.hide()
                binding.ivComplete.show()
            } else {
                binding.ivComplete.hide()
                binding.btnUnlockAd.visibility = if (item.isLoading) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.llLoading.visibility = if (item.isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Set again on every bind so recycled holders pass their current item; only the ad
            // button is clickable in a row.
            binding.btnUnlockAd.setOnClickListener {
                onUnlockClick?.invoke(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockViewHolder {
        return createViewHolder(parent)
    }

    private fun createViewHolder(parent: ViewGroup): UnlockViewHolder {
        val binding =
            ItemHighlightUnlockBinding.inflate(inflater, parent, false)
        return UnlockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: UnlockViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Reports the removal of all old rows and then the insertion of all new ones, so RecyclerView
     * animates a full swap; with an empty old list the removal covers zero rows.
     */
    fun setData(list: MutableList<HighlightUnlockItem>) {
        val oldSize = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, items.size)
    }

    /**
     * Matches rows by url string. isLoading is cleared on every item, but only the matching rows
     * are redrawn.
     */
    fun setUnlockItemState(url: String, hasUnlocked: Boolean) {
        val indexFirst = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.url == url) {
                indexFirst.add(index)
                item.isUnlocked = hasUnlocked
            }
            item.isLoading = false
        }
        indexFirst.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
    }

    /**
     * Turns off any row that is currently loading, then turns loading on for the rows with this
     * url. Both the old and the new rows are redrawn, and a row that is in both is redrawn twice.
     */
    fun showAdLoading(url: String) {
        val indexFirst = mutableListOf<Int>()
        val indexSecond = mutableListOf<Int>()
        items.forEachIndexed { index, item ->
            if (item.isLoading) {
                indexFirst.add(index)
                item.isLoading = false
            }
            if (item.url == url) {
                indexSecond.add(index)
                item.isLoading = true
            }
        }
        indexFirst.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
        indexSecond.filter { it >= 0 }.forEach {
            notifyItemChanged(it)
        }
    }
}
