/*
 * Common type for chat entries, each declaring a fixed integer viewType.
 */
package com.bralerix.themetry.ui.chat

import com.bralerix.app.data.model.common.Item

interface ChatMessage : Item {
    val viewType: Int
}
