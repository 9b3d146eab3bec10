/*
 * Banner layout options for an ad unit, with an all-zero default and a derived position key.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class BannerExtra(
    val bannerType:Int,
    val orientation:Int,
    val firstExpand:Int=0
){
    companion object {
        fun createDefault(): BannerExtra {
            return BannerExtra(0,0)
        }
    }

    val keyOrientation:String
        get() = if (orientation==2) "bottom" else "top"

    override fun toString(): String {
        return "BannerExtra(bannerType=$bannerType, orientation=$orientation)"
    }
}
