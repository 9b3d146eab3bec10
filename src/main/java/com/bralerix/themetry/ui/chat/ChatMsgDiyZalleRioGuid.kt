/*
 * Chat entry holding a title and a boolean flag, with viewType 9.
 */
package com.bralerix.themetry.ui.chat

data class ChatMsgDiyZalleRioGuid(
    val title: String,
    val hasShowGo:Boolean
) : ChatMessage {
    override val viewType: Int
        get() = 9
}
