/*
 * Shows a list of category items followed by one trailing loading row, and highlights the item
 * whose title equals the selected category. setList appends the LoadingViewItem and then re-checks
 * the selection, so the selection is either a listed title or the first item's title.
 * setSelectCategory changes the selection and redraws. Rows get one of two view types depending on
 * whether they hold a LoadingViewItem.
 */
package halloween.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem

import halloween.data.module.FestivalCategoryViewItem
import halloween.ui.viewholder.FestivalCategoryViewHolder

class FestivalCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mList = ArrayList<Any>()
    private var mListener: FestivalCategoryViewHolder.FestivalCategoryClickListener? = null
    /**
     * Matched against item titles at bind time, so titles act as the selection key.
     */
    private var mSelectCategory: String? = null
    private val TYPE_LOAD = 1
    private val TYPE_RESOURCE = 2


    // Falls back to the first category when the current selection is no longer in the list.
    private fun refreshSelectCategory() {
        val index = mList.indexOfFirst { item ->
            (item is FestivalCategoryViewItem && item.title == mSelectCategory)
        }
        if (index >= 0) {
            return
        }
        val item = mList.firstOrNull()
        // With an empty input the first element is the loading row, so the cast yields null and no
        // category is selected.
        mSelectCategory = (item as? FestivalCategoryViewItem)?.title
    }

    fun setList(list: List<FestivalCategoryViewItem>) {
        mList.clear()
        mList.addAll(list)
        mList.add(LoadingViewItem(false))
        // This runs after the new items are in mList and before notifyDataSetChanged, so the first
        // bind already uses the corrected selection.
        refreshSelectCategory()
        notifyDataSetChanged()
    }

    fun getPositionByCategory(category: String): Int {
        return mList.indexOfFirst { item ->
            (item is FestivalCategoryViewItem && item.title == category)
        }
    }

    fun setOnItemListener(listener: FestivalCategoryViewHolder.FestivalCategoryClickListener) {
        this.mListener = listener
    }

    fun setSelectCategory(category: String?) {
        // A null argument is ignored and the current selection stays; clearing goes through
        // reSetCategory.
        if (category ==null) return
        mSelectCategory = category
        notifyDataSetChanged()
    }

    fun reSetCategory() {
        // This only clears the field and requests no redraw, so visible highlights change at the
        // next bind or setList.
        mSelectCategory = null
    }

    fun getItem(position: Int): Any? {
        return mList.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is LoadingViewItem) {
            TYPE_LOAD
        } else TYPE_RESOURCE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD) {
            FontLoadingViewHolder.create(parent)
        } else {
            FestivalCategoryViewHolder.create(parent, mListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList.getOrNull(position) ?: return
        if (holder is FestivalCategoryViewHolder) {
            if (item is FestivalCategoryViewItem) {
                holder.bindHolder(item, item.title == mSelectCategory)
            }
        } else if (holder is FontLoadingViewHolder) {
            if (item is LoadingViewItem) {
                holder.bind(item.hasShow)
            }
        }
    }
}
