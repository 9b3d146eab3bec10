/*
 * Shows one row per DiyUnlockItem and keeps two sets of part types beside the list, those loading
 * an ad and those unlocked, so a change for one type reaches every row of that type. setData
 * replaces the rows. showAdLoading and setUnlockItemState change a set and then rebind the
 * matching rows. changeRandomItem swaps in the picked part and marks it unlocked. onBindViewHolder
 * works out the row's look from the two sets and passes clicks to the listener.
 */
package com.quaberia.diy.theme.complete

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.synovik.inputmethod.databinding.ItemDiyUnlockBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

/**
 * The parts of a DIY theme still to unlock: each row names the part and offers the rewarded ad
 * (a random pick for a random row, which can also be removed), or shows it unlocked.
 */
class DiyUnlockListAdapter(
    context: Context,
    private val listener: DiyUnlockItemListener,
) : RecyclerView.Adapter<DiyUnlockListAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<DiyUnlockItem>()
    /**
     * Keyed by part type, not by position; setData does not clear these sets, so the state
     * outlives a new list.
     */
    private val loadingTypes = HashSet<Int>()
    private val unlockedTypes = HashSet<Int>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<DiyUnlockItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun showAdLoading(type: Int, show: Boolean) {
        if (show) loadingTypes.add(type) else loadingTypes.remove(type)
        notifyType(type)
    }

    fun setUnlockItemState(type: Int, unlocked: Boolean) {
        if (unlocked) unlockedTypes.add(type) else unlockedTypes.remove(type)
        // Any change of unlock state also ends that type's loading, even when unlocked is false.
        loadingTypes.remove(type)
        notifyType(type)
    }

    /** The random row of the item's part now holds the picked part. */
    fun changeRandomItem(item: DiyUnlockItem) {
        // Only the first row with the same type and hasRandom is replaced; with no such row
        // nothing changes, not even the sets.
        val index = items.indexOfFirst { it.type == item.type && it.hasRandom }
        if (index >= 0) {
            items[index] = item
            unlockedTypes.add(item.type)
            loadingTypes.remove(item.type)
            notifyItemChanged(index)
        }
    }

    private fun notifyType(type: Int) {
        // With rows of types [0, 1, 0] and type 0, rows 0 and 2 are rebound.
        items.forEachIndexed { index, item -> if (item.type == type) notifyItemChanged(index) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemDiyUnlockBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        val context = binding.root.context
        // A type outside 0..4 takes the first name, so type 7 reads as images.
        val name = context.getString(PART_NAMES.getOrElse(item.type) { PART_NAMES[0] })
        binding.tvTitle.text = if (item.hasRandom) context.getString(R.string.diy_unlock_random_part, name) else name
        val unlocked = unlockedTypes.contains(item.type)
        // Unlocked wins, so a type in both sets shows no loading bar.
        val loading = loadingTypes.contains(item.type) && !unlocked
        binding.ivUnlocked.isVisible = unlocked
        binding.loadingBar.isVisible = loading
        // Exactly one of the check mark, the loading bar and the button shows.
        binding.btnUnlock.isVisible = !unlocked && !loading
        // The button can show and still be disabled.
        binding.btnUnlock.isEnabled = item.enabledUnlock
        binding.ivDelete.isVisible = item.hasRandom && !unlocked
        // Set on every bind, so a reused holder reports the item it shows now.
        binding.btnUnlock.setOnClickListener {
            if (item.hasRandom) listener.onRandom(item) else listener.onUnlock(item)
        }
        binding.ivDelete.setOnClickListener { listener.onDelete(item) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: ItemDiyUnlockBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Indexed by part type: 0 images, 1 keys, 2 fonts, 3 effects, 4 sounds.
         */
        private val PART_NAMES = listOf(
            R.string.diy_kb_tab_images,
            R.string.diy_kb_tab_keys,
            R.string.diy_kb_tab_fonts,
            R.string.diy_kb_tab_effects,
            R.string.diy_kb_tab_sounds,
        )
    }
}
