package com.bralerix.themetry.ui

/**
 * Callback handed to ChatDiyZalleRioViewHolder through TryoutChatListAdapter.stateListener.
 */
interface StateListener {
    fun onStateChanged()
}
