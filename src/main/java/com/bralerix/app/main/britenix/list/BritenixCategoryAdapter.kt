/*
 * Feeds category entries to a RecyclerView and remembers one selected position, which each bound
 * row receives as a flag. Entries that are not BritenixCategoryViewItem still count toward the
 * item count but are left unbound.
 */
package com.bralerix.app.main.britenix.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.main.britenix.list.viewholder.BritenixCategoryViewHolder

class BritenixCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = mutableListOf<BritenixListItem>()
    /**
     * Holders capture the listener when they are created, so a later setOnItemListener does not
     * reach holders that already exist.
     */
    private var mListener: OnItemSelectedListener? = null
    private var mSelectPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BritenixCategoryViewHolder.create(parent, mListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList.getOrNull(position) ?: return
        when (holder) {
            is BritenixCategoryViewHolder -> {
                if (item is BritenixCategoryViewItem) {
                    holder.bindHolder(item, position, position == mSelectPos)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setList(list: List<BritenixListItem>) {
        mList.clear()
        mList.addAll(list)
        refreshSelectCategory()
        notifyDataSetChanged()
    }

    private fun refreshSelectCategory() {
        // Pulls the selection back to 0 when a shorter list leaves it out of range.
        if (mSelectPos >= mList.size) {
            mSelectPos = 0
        }
    }

    fun setSelectCategory(pos: Int) {
        // The position is not checked against the list size, and an out-of-range value marks no
        // row as selected.
        this.mSelectPos = pos
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BritenixListItem? {
        return mList.getOrNull(position)
    }

    fun getPositionByCategory(category: String): Int {
        // Returns the first category whose title matches, or -1 if none does. For example, titles
        // [A, B] searched for B give 1.
        mList.forEachIndexed { index, item ->
            if (item is BritenixCategoryViewItem && item.title == category) {
                return index
            }
        }
        return -1
    }

    fun setOnItemListener(mListener: OnItemSelectedListener?) {
        this.mListener = mListener
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: BritenixCategoryViewItem, position: Int)
    }
}
