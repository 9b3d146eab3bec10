package com.bralerix.app.data.model.limit

/**
 * The free-unlock state as posted to screens: the mode (0 none, 1 the 24 hours won with ads, 2 the
 * limited period) and the seconds left of its countdown.
 */
data class LimitLockedStatus(val mode: Int, val countDownTime: Long)
