/*
 * Shows the talletor rows of one feed page. setList stores the page's resource and its
 * BritenixContent list. Every row binds with that shared resource and its own content, and the row
 * count is capped at maxCount.
 */
package com.bralerix.zallerio.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedTalletorBinding
import quote.QuoteClickListener

class ZalleRioFeedTalletorAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The default of 0 shows no rows. A change is not notified, so it should be set before
     * setList. For example, 6 contents with maxCount 4 give 4 rows.
     */
    var maxCount: Int = 0

    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<BritenixContent>()
    private var zalleRioResource: ZalleRioResouce? = null

    /**
     * Passed to each holder at creation, so it must be set before the first rows are created.
     */
    var itemClickListener: QuoteClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull skips a position that has no content instead of throwing.
        items.getOrNull(position)?.let { item ->
            if (holder is ZalleRioFeedTalletorViewHolder) {
                holder.bind(zalleRioResource, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ZalleRioFeedTalletorViewHolder(
            ItemZalleRioContentFeedTalletorBinding.inflate(inflater, parent, false),
            itemClickListener
        )
    }

    fun setList(zalleRioResource: ZalleRioResouce, list: List<BritenixContent>) {
        this.zalleRioResource = zalleRioResource
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        items.size.coerceAtMost(maxCount)

}
