/*
 * Banner adapter for feed pages built from ZalleRioFeedItem. Every page holder receives the same
 * talletor row count and the row height, computed once from the screen size and the first item's
 * talletor list. The notify methods change item lock statuses inside data and then redraw. The
 * holder bound at position 0 is kept in firstViewHolder.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import app.data.source.DataSetRemoteDataSource
import com.bralerix.app.ui.limit.LimitUnlockManager
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.bralerix.zallerio.model.ZalleRioFeedItem
import zallerio.preview.ZalleRioPreviewCallback
import widget.util.DeviceStatus
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedBinding
import quote.QuoteClickListener
import ug.ActionStatus

class ZalleRioContentFeedAdapter(val context: Context) :
    BannerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Assigned whenever a holder binds position 0 and never cleared here.
     */
    var firstViewHolder: ZalleRioContentFeedViewHolder? = null

    // max talletor row count and the height those rows take
    private val talletorParam: Pair<Int, Int> by lazy {
        // Lazy, so it is computed when the first holder is created. The data and rootHeight
        // present at that moment fix the value for this adapter's lifetime.
        val maxCount = getTalletorMaxCount()
        // Each talletor row takes 40dp, plus 6dp overall. For example, 4 rows reserve 166dp.
        val bottomHeight = DeviceStatus.dpToPxRounded(maxCount * 40 + 6)
        val payload = Pair(maxCount, bottomHeight)
        payload
    }

    /**
     * Zero means not yet known. getTalletorMaxCount then fills it with the screen height plus the
     * navigation bar height, and a nonzero value set earlier is kept.
     */
    var rootHeight = 0

    private fun getTalletorMaxCount(): Int {
        // The top area is 48dp plus five sixths of the screen width less 96dp. For example, at
        // density 3 a 1080px width gives (1080 − 288) / 6 × 5 + 144 = 804px.
        val maxHeight = DataSetRemoteDataSource.getScreenWidth().let { screenWidth ->
            (screenWidth - DeviceStatus.dpToPxRounded(96)).let { padding ->
                DeviceStatus.dpToPxRounded(48) + (padding / 6) * 5
            }
        }
        if (rootHeight == 0) {
            rootHeight = DataSetRemoteDataSource.getScreenHeight() + ImmersionBar.getNavigationBarHeight(context)
        }
        // Integer division by the 40dp row height. With rootHeight 2400 and maxHeight 804 at
        // density 3: (2400 − 804 − 924) / 120 = 5 rows. A short screen can give zero or a negative
        // count.
        val availableHeight =
            (rootHeight - maxHeight - DeviceStatus.dpToPxRounded(228 + 48 + 32)) / DeviceStatus.dpToPxRounded(40)
        var count = availableHeight
        // When data exists, the count is capped at the first item's talletor count. An empty
        // adapter or an empty talletor list leaves the height-based count.
        if (itemCount > 0) {
            val firsItem = getItem(0)
            if (firsItem is ZalleRioFeedItem) {
                if (firsItem.talletorList.isNotEmpty()) {
                    // For example, 5 rows of space and 3 talletors give 3.
                    count = availableHeight.coerceAtMost(
                        firsItem.talletorList.size
                    )
                }
            }
        }

        return count
    }


    var itemClickListener: ZalleRioPreviewCallback? = null
    var quoteItemClickListener: QuoteClickListener? = null

    /**
     * If the entry at position holds the same resource, only that position is redrawn. Otherwise
     * the first entry with that resource is redrawn, and nothing happens if there is none. Items
     * other than ZalleRioFeedItem are ignored.
     */
    fun notifyItemStatus(item: Any, position: Int) {
        if (item is ZalleRioFeedItem) {
            val info = data.getOrNull(position)
            val matchStatus = if (item.resource == (info as? ZalleRioFeedItem)?.resource) {
                true
            } else {
                val index = data.indexOfFirst {
                    it is ZalleRioFeedItem && item.resource == it.resource
                }
                if (index >= 0) {
                    notifyItemChanged(index)
                }
                false
            }
            if (matchStatus) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * On success every locked entry is unlocked. On failure, entries marked ADD whose VIP resource
     * LimitUnlockManager still reports locked go back to LOCKED.
     */
    fun notifyLimitStatus(isSuccess: Boolean) {
        if (isSuccess) {
            notifyVipStatus()
        } else {
            data.forEach {
                if (it is ZalleRioFeedItem) {
                    if (it.status == ActionStatus.ADD && it.resource.isVip && LimitUnlockManager.isZalleRioLocked(
                            it.resource
                        )
                    ) {
                        it.status = ActionStatus.LOCKED
                    }
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * Every LOCKED entry becomes ADD, VIP or not, and then every page is redrawn.
     */
    fun notifyVipStatus() {
        data.forEach {
            if (it is ZalleRioFeedItem) {
                if (it.status == ActionStatus.LOCKED) {
                    it.status = ActionStatus.ADD
                }
            }
        }
        notifyDataSetChanged()
    }


    private val inflater = LayoutInflater.from(context)

    /**
     * Both listeners are handed to each holder when it is created, so they must be assigned before
     * holders are created. Holders made earlier keep the old values.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ZalleRioContentFeedViewHolder {
        return ZalleRioContentFeedViewHolder(
            ItemZalleRioContentFeedBinding.inflate(inflater, parent, false),
            talletorParam,
            itemClickListener,
            quoteItemClickListener
        )
    }

    override fun onBindHolder(
        holder: RecyclerView.ViewHolder,
        data: Any,
        position: Int,
        size: Int
    ) {
        if (holder is ZalleRioContentFeedViewHolder) {
            if (data is ZalleRioFeedItem) {
                if (position == 0) {
                    firstViewHolder = holder
                }
                holder.bind(data, position)
            }
        }
    }

    override fun enableItemClick(data: Any): Boolean {
        return false
    }
}
