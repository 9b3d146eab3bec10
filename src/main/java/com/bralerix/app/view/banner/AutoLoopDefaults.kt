package com.bralerix.app.view.banner

/**
 * Default value of the banner's auto loop switch.
 */
val autoLoopEnabled: Boolean = true
