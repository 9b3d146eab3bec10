/*
 * Chat entry holding a title and mixed items, with viewType 8.
 */
package com.bralerix.themetry.ui.chat

data class ChatMsgZalleRioRecommend(
    val title: String,
    val items: List<Any>,
) : ChatMessage {
    override val viewType: Int
        get() = 8
}
