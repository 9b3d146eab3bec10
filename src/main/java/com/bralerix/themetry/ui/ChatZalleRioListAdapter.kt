/*
 * Shows a list that mixes resource entries, loaded ads and ad placeholders, choosing the row
 * layout by item class and reusing that layout id as the view type in onCreateViewHolder. Binding
 * a placeholder row inside an Activity starts an ad load through ApplyInNabScene with an
 * AdRefreshTask. When the task fires, updateItem replaces the placeholder at that position with
 * the cached ad and rebinds only that row. submitList replaces the whole list at once and redraws
 * everything.
 */
package com.bralerix.themetry.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.SpaceViewHolder
import com.bralerix.app.data.model.common.AdPlaceholder
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.zallerio.model.ZalleRioResourceItem
import com.bralerix.themetry.ui.vh.ChatZalleRioAdViewHolder
import com.bralerix.themetry.ui.vh.ChatZalleRioViewHolder
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import jalteza.ApplyInNabScene
import ads.cache.ViewAd

/**
 * Mixed list adapter whose entries are ZalleRioResourceItem, ViewAd or AdPlaceholder. The layout
 * resource id doubles as the view type.
 */
class ChatZalleRioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    internal fun updateItem(position: Int, ad: ViewAd) {
        // Only a placeholder is replaced. An out-of-range position, where getOrNull gives null, is
        // left alone, and so is a slot that already holds an ad or a resource, so a second
        // callback for the same row changes nothing.
        if (items.getOrNull(position) is AdPlaceholder) {
            items[position] = ad
            notifyItemChanged(position)
        }
    }

    /**
     * AdPlaceholder and any other class fall to space_item, so a placeholder shows as a
     * SpaceViewHolder until updateItem turns it into a ViewAd.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ZalleRioResourceItem -> R.layout.chat_cool_font_list_item
            item is ViewAd -> R.layout.chat_cool_font_list_ad_item
            else -> R.layout.space_item
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both the item class and the holder class must match; if they do not, the holder is left
        // unbound.
        if (item is ZalleRioResourceItem && holder is ChatZalleRioViewHolder) {
            holder.bind(item)
            holder.itemView.setOnClickListener {
                val context = it.context
                // Opens the content page for the tapped row's resource, passing "rs_preview_page"
                // as the third argument.
                val intent = ZalleRioContentActivity.buildIntentWithOptions(
                    context,
                    item.resource,
                    "rs_preview_page"
                )
                context.startActivity(intent)
            }
        } else if (item is ViewAd && holder is ChatZalleRioAdViewHolder) {
            holder.bind(item)
        } else if (item is AdPlaceholder) {
            val context = holder.itemView.context
            // The load needs an Activity, so a placeholder bound under any other context is never
            // replaced.
            if (context is Activity) {
                val adRefreshTask = AdRefreshTask(holder, this, position)
                ApplyInNabScene.loadAdWithCallback(context, adRefreshTask)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.chat_cool_font_list_item -> ChatZalleRioViewHolder.create(parent)
            R.layout.chat_cool_font_list_ad_item -> ChatZalleRioAdViewHolder.create(parent)
            else -> SpaceViewHolder.create(parent)
        }
    }
}
