/*
 * Keeps its own list of highlights and loads each item's thumbnail into the cover image. Tapping a
 * cover starts the highlight detail activity with the item and a tracking spec whose page name is
 * bios_detail_page.
 */
package com.bralerix.recommend.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extension.startActivitySafely
import com.bumptech.glide.Glide
import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.details.HighlightDetailsActivity

/**
 * Recommended highlights shown as covers; a tap opens the highlight's detail screen.
 */
class RecommendHighLightAdapter : RecyclerView.Adapter<RecommendHighlightViewHolder>() {
    private val items = ArrayList<HighlightItem>()

    /**
     * The items are copied into the internal list, so later changes to the caller's list do not
     * show. Every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<HighlightItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecommendHighlightViewHolder.create(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecommendHighlightViewHolder, position: Int) {
        val item = items[position]
        // A null thumbUrl becomes an empty string, so Glide always gets a non-null model.
        Glide.with(holder.binding.ivCover).load(item.thumbUrl ?: "").into(holder.binding.ivCover)
        // The listener is set again on each bind and captures this position's item, so a recycled
        // holder opens the item it now shows.
        holder.binding.root.setOnClickListener {
            val context = it.context
            val spec = TrackSpec().apply { pageName = "bios_detail_page" }
            context.startActivitySafely(HighlightDetailsActivity.createIntent(context, item, spec))
        }
    }
}
