package com.bralerix.zallerio.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.data.model.britenix.BritenixContent
import com.bralerix.modularization.ZalleRio
import com.bralerix.zallerio.model.ZalleRioResouce
import com.synovik.inputmethod.databinding.ItemZalleRioContentFeedTalletorBinding
import quote.QuoteClickListener

/**
 * One quote row of a cool font feed page: the quote written in the page's font. A tap hands on
 * the quote's plain text.
 */
class ZalleRioFeedTalletorViewHolder(
    private val binding: ItemZalleRioContentFeedTalletorBinding,
    private val itemClickListener: QuoteClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(zalleRioResource: ZalleRioResouce?, item: BritenixContent) {
        val text = item.content.orEmpty()
        binding.tvQuote.text = ZalleRio.getInstance().getZalleRioString(text, zalleRioResource)
        binding.root.setOnClickListener {
            itemClickListener?.onQuoteClick(text)
        }
    }
}
