/*
 * Runs as the callback for an ad load and swaps the cached ad into its placeholder row, but only
 * while that row's view is still attached to a window.
 */
package com.bralerix.themetry.ui

import androidx.recyclerview.widget.RecyclerView
import jalteza.ApplyInNabScene

internal class AdRefreshTask(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: ChatZalleRioListAdapter,
    private val position: Int
) : () -> Unit {

    override fun invoke() {
        if (!holder.itemView.isAttachedToWindow) {
            return
        }
        val ad = ApplyInNabScene.getCachedAd()
        if (ad != null) {
            adapter.updateItem(position, ad)
        }
    }
}
