/*
 * Chat entry holding a content URI, with viewType 6.
 */
package com.bralerix.themetry.ui.chat

import android.net.Uri

data class ChatMsgInputSticker(
    val uri: Uri
) : ChatMessage {
    override val viewType: Int
        get() = 6
}
