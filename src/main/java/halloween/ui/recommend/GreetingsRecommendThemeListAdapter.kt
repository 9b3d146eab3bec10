/*
 * Renders a mixed list of theme thumbnails and a load-more row for the recommendation grid.
 * submitList replaces the whole backing list and redraws every row. getItemViewType maps each
 * item's class to a layout id, onCreateViewHolder turns that id into a holder, and
 * onBindViewHolder binds only when the item's class matches the holder. Tapping a thumbnail hides
 * the special keyboard entry.
 */
package halloween.ui.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.hostentry.SpecialKeyboardEntry
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.data.model.common.LoadingViewItem
import com.bralerix.ui.store.foryou.holder.ForyouThumbHolder
import com.bralerix.ui.store.foryou.model.ForyouThumb
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.viewholder.GreetingsRecommendLoadingViewHolder

class GreetingsRecommendThemeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds Theme, LoadingViewItem or other objects; submitList replaces its contents wholesale.
     */
    private val items = mutableListOf<Any>()
    private var mPageName = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the load-more layout gets its own holder; item_foryou_thumb and space_item both get
        // a ForyouThumbHolder.
        return when (viewType) {
            R.layout.layout_greetings_recommend_load_more -> {
                GreetingsRecommendLoadingViewHolder.create(parent)
            }
            else -> {
                ForyouThumbHolder.create(LayoutInflater.from(parent.context), parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ForyouThumbHolder -> {
                // Binds only when the item is a ForyouThumb; any other item leaves the holder's
                // previous content in place.
                items.getOrNull(position)?.takeIf { it is ForyouThumb }?.let { item ->
                    holder.bind(item as ForyouThumb, position) {
                        onThumbClick(it.context, item, position)
                    }
                }
            }
            is GreetingsRecommendLoadingViewHolder -> {
                items.getOrNull(position)?.takeIf { it is LoadingViewItem }?.let {
                    holder.bind(it as LoadingViewItem)
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Indexes directly, so position must be below getItemCount. Any item that is neither a
        // Theme nor a LoadingViewItem maps to space_item.
        return when (items[position]) {
            is Theme -> {
                R.layout.item_foryou_thumb
            }
            is LoadingViewItem -> {
                R.layout.layout_greetings_recommend_load_more
            }
            else -> {
                R.layout.space_item
            }
        }
    }

    override fun getItemCount() = items.size

    fun setPageName(pageName: String) {
        mPageName = pageName
    }

    /**
     * context, theme and position are passed in, but only the keyboard entry's show state changes
     * here.
     */
    private fun onThumbClick(context: Context, theme: ForyouThumb, position: Int) {
        SpecialKeyboardEntry.setShowState(false)
    }
}
