package com.bralerix.themetry.data.model.keyboard

import com.bralerix.themetry.data.model.Multiple

/**
 * The try-out list's title row, with the time it was opened ("HH:mm").
 */
data class TryoutKeyboardTitle(override val itemType: Int, val time: String) : Multiple
