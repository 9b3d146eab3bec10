/*
 * Chat entry holding text the user typed, with viewType 4.
 */
package com.bralerix.themetry.ui.chat

data class ChatMsgInputText(
    val text: String
) : ChatMessage {
    override val viewType: Int
        get() = 4
}
