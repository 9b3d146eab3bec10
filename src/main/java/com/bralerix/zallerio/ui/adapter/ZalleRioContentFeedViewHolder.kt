/*
 * Binds a feed page of one cool font to two nested lists and an action label. The constructor sets
 * up both lists once per holder: a seven-column letter grid whose item widths come from the
 * preview adapter, and a quote list capped at a row count with a fixed height. bind then swaps in
 * the page's letters, quotes and status. The action tap reports the status the page had when it
 * was bound.
 */
package com.bralerix.zallerio.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.zallerio.model.ZalleRioFeedItem
import com.bralerix.zallerio.preview.feed.ZalleRioFeedPreviewListAdapter
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import quote.QuoteClickListener
import ug.ActionStatus
import zallerio.preview.ZalleRioPreviewCallback

/**
 * One page of the cool font feed: the font's letters in a seven-column grid, its action button
 * (unlock, download, downloading, apply) and the quote rows written in the font.
 *
 * [talletorParam] is the most quote rows that fit and the height they take.
 */
class ZalleRioContentFeedViewHolder(
    private val binding: ItemZalleRioContentFeedBinding,
    talletorParam: Pair<Int, Int>,
    private val itemClickListener: ZalleRioPreviewCallback?,
    quoteItemClickListener: QuoteClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private val previewAdapter = ZalleRioFeedPreviewListAdapter(context).apply {
        onItemClickListener = itemClickListener
    }
    private val talletorAdapter = ZalleRioFeedTalletorAdapter(context).apply {
        maxCount = talletorParam.first
        itemClickListener = quoteItemClickListener
    }

    init {
        // Vertical scrolling is turned off, so the letter grid never scrolls inside the page.
        binding.recyclerPreview.layoutManager = object : GridLayoutManager(context, SPAN_COUNT) {
            override fun canScrollVertically(): Boolean = false
        }.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The preview adapter decides how many of the seven columns each item takes, so an
                // item can be wider than one letter cell.
                override fun getSpanSize(position: Int): Int = previewAdapter.getSpanCount(position)
            }
        }
        binding.recyclerPreview.adapter = previewAdapter
        binding.recyclerTalletor.layoutManager = LinearLayoutManager(context)
        binding.recyclerTalletor.adapter = talletorAdapter
        // The height is set once, before any layout, so the quote list always takes the height
        // given with the row count, however many quotes it holds.
        binding.recyclerTalletor.layoutParams.height = talletorParam.second
    }

    fun bind(item: ZalleRioFeedItem, position: Int) {
        previewAdapter.setPreviews(item.content)
        talletorAdapter.setList(item.resource, item.talletorList)
        binding.tvAction.text = context.getString(
            when (item.status) {
                ActionStatus.LOCKED -> R.string.unlock
                ActionStatus.ADD -> R.string.download
                ActionStatus.DOWNLOADING -> R.string.downloading_text
                else -> R.string.action_apply_title
            }
        )
        binding.tvAction.setOnClickListener {
            // The listener gets the status captured at bind time. A later status change reaches it
            // only after the page is bound again.
            itemClickListener?.onStatusChanged(item.status)
        }
    }

    companion object {
        private const val SPAN_COUNT = 7
    }
}
