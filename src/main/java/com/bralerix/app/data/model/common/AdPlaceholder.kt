package com.bralerix.app.data.model.common

/**
 * Holds a list's ad slot until an ad is loaded for it.
 */
object AdPlaceholder : Item
