/*
 * Shows a list of festival items, optionally followed by a loading row, and passes an editing flag
 * to every festival row it binds. setList replaces the whole list, while add and remove attach or
 * drop a LoadingItem at the end. getItemViewType returns layout resource ids, which
 * onCreateViewHolder uses to pick the holder. Clicks on a festival row come back through the
 * private listener. It removes the row at once, tells the view model when the list becomes empty,
 * and then launches the delete in the view model's coroutine scope.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.festival.HalloweenHelper
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingItem
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalManagerViewHolder
import halloween.viewmodel.GreetingsManagerViewModel
import kotlinx.coroutines.launch

class FestivalManagerAdapter(private val mViewMode: GreetingsManagerViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds FestivalViewItem and LoadingItem entries; any other type gets the festival layout but
     * is left unbound.
     */
    private val items = mutableListOf<Any>()

    var editing = false

    /**
     * Rebinds every row so each festival holder receives the new editing value.
     */
    fun setEditStatus(edit: Boolean) {
        editing = edit
        notifyDataSetChanged()
    }

    fun setList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only appends when the list already has entries, so an empty list never shows a lone loading
     * row; with 10 items the footer goes to position 10.
     */
    fun add(loadingItem: LoadingItem) {
        if (items.size > 0) {
            items.add(loadingItem)
            notifyItemInserted(items.size - 1)
        }
    }

    fun remove(loadingItem: LoadingItem) {
        // Looks the item up by equality; if it is absent nothing changes.
        val position = items.indexOf(loadingItem)
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is LoadingItem) {
            R.layout.bottom_progress_bar
        } else
            R.layout.item_wallpaper_manager
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is FestivalViewItem && holder is FestivalManagerViewHolder) {
            holder.bind(item, editing)
        } else if (holder is FontLoadingViewHolder) {
            holder.bind(true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.bottom_progress_bar) {
            FontLoadingViewHolder.create(parent)
        } else
            FestivalManagerViewHolder.create(parent, mFestivalManagerListener)
    }

    /**
     * Initialized at construction, before RecyclerView can call onCreateViewHolder.
     */
    private val mFestivalManagerListener = object : FestivalManagerViewHolder.FestivalManagerClickListener {
        override fun onItemClick(item: FestivalViewItem) {
            // Matches by key, so a clicked item that is a different instance with the same key
            // still finds its row.
            var position = items.indexOfFirst {
                (it is FestivalViewItem)
                        && it.key == item.key
            }
            if (position < 0)
                return

            // The row leaves the adapter before the delete starts, so the list updates without
            // waiting for it.
            items.removeAt(position)
            notifyItemRemoved(position)
            // A LoadingItem still in the list keeps it non-empty, so the empty state is not
            // signalled.
            if (items.isEmpty()) {
                mViewMode.updateEmptyStatus(true)
            }
            mViewMode.viewModelScope.launch {
                HalloweenHelper.delete(item)
            }
        }

    }
}
