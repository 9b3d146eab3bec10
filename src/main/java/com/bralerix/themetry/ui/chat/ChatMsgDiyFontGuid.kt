/*
 * Chat entry holding one title, with viewType 7 (diy and sticker font pages).
 */
package com.bralerix.themetry.ui.chat

data class ChatMsgDiyFontGuid(
    val title: String
) : ChatMessage {
    override val viewType: Int
        get() = 7
}
