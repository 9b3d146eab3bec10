/*
 * Opening chat entry holding greeting text and time, with viewType 0.
 */
package com.bralerix.themetry.ui.chat

data class ChatMsgGreeting(
    val greeting: String,
    val time: String
) : ChatMessage {
    override val viewType: Int
        get() = 0
}
