/*
 * Builds the Halloween screen from a mixed list: a success header, a recommendation title, Theme
 * entries, an initial loading item and a trailing loading row. getItemViewType maps each item's
 * class to a type constant. onCreateViewHolder picks the holder for that type and passes listener
 * to those that take one, and onBindViewHolder casts the item according to the holder's class.
 * Holders get listener's value at creation, so holders created before listener is set receive
 * null. Creating the adapter also starts a load on the BritenixApi singleton.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadInitViewItem
import halloween.data.module.HalloweenRecommendTitleItem
import halloween.data.module.HalloweenSuccessItem
import halloween.ui.viewholder.HalloweenLoadViewHolder
import halloween.ui.viewholder.HalloweenRecommendTitleViewHolder
import halloween.ui.viewholder.HalloweenRecommendViewHolder
import halloween.ui.viewholder.HalloweenTopViewHolder
import britenix.BritenixApi

class HalloweenRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onTopClick()
        fun onTitleClick()
        fun onRecommendClick(resItem: Theme, position: Int)
        fun onLoadRetry()
    }

    /**
     * Only TYPE_RECOMMEND is public; in onCreateViewHolder, any type other than 1, 2, 4 or 5 falls
     * to the recommend holder.
     */
    private val TYPE_SUCCESS = 1
    private val TYPE_TITLE = 2
    val TYPE_RECOMMEND = 3
    private val TYPE_LOAD = 4
    private val TYPE_LOAD_MORE = 5
    var listener: Listener? = null

    /**
     * Starts a BritenixApi load each time an adapter is created.
     */
    init {
        BritenixApi.getInstance().load()
    }
    private val mList = mutableListOf<Any>()
    fun setList(list: List<Any>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = mList.getOrNull(position)
        // Items matching none of these classes, such as a generic loading marker, become
        // TYPE_LOAD_MORE.
        return when (item) {
            is HalloweenSuccessItem -> TYPE_SUCCESS
            is HalloweenRecommendTitleItem -> TYPE_TITLE
            is Theme -> TYPE_RECOMMEND
            is LoadInitViewItem -> TYPE_LOAD
            else -> TYPE_LOAD_MORE
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // HalloweenTopViewHolder binds without data; the item lookup still makes an out-of-range
        // position return early.
        val item = mList.getOrNull(position) ?: return
        if (holder is HalloweenTopViewHolder) {
            holder.bind()
        } else if (holder is HalloweenRecommendTitleViewHolder) {
            // These casts rely on getItemViewType and onCreateViewHolder agreeing; pairing a
            // holder with another item class would throw ClassCastException.
            holder.bind(item as HalloweenRecommendTitleItem)
        } else if (holder is HalloweenLoadViewHolder) {
            holder.bind(item as LoadInitViewItem)
        } else if (holder is HalloweenRecommendViewHolder) {
            // FontLoadingViewHolder rows match none of these branches and are not bound.
            holder.bind(item as Theme, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == TYPE_SUCCESS -> HalloweenTopViewHolder.create(parent, listener)
            viewType == TYPE_TITLE -> HalloweenRecommendTitleViewHolder.create(parent, listener)
            viewType == TYPE_LOAD -> HalloweenLoadViewHolder.create(parent, listener)
            // The only holder created without the listener.
            viewType == TYPE_LOAD_MORE -> FontLoadingViewHolder.create(parent)
            else -> HalloweenRecommendViewHolder.create(parent, listener)
        }
    }
}
