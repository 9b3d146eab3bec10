package api

import androidx.annotation.Keep

/** The time service's answer; unixtime is in seconds. */
@Keep
data class ServerTime(
    val unixtime: Long
)
