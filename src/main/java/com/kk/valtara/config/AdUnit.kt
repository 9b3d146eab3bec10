/*
 * Immutable settings for one ad placement, kept by @Keep so R8 does not rename it, with a string
 * form that depends on format.
 */
package com.kk.valtara.config

import androidx.annotation.Keep

@Keep
data class AdUnit(
    val source: String,
    val format: Int,
    val priority: Int=0,
    val value: String,
    val refill: Boolean,
    val style:Int,
    val bannerExtra:BannerExtra,
    val scenarioId:String
){
    override fun toString(): String {
        // Format 6 omits scenarioId from the string, while every other format includes it;
        // bannerExtra is never printed.
        return when(format){
            6->{
                "AdUnit(source='$source', format=$format, priority=$priority, value='$value', refill=$refill, style=$style)"
            }
            else -> {
                "AdUnit(source='$source', format=$format, priority=$priority, value='$value', refill=$refill, style=$style, scenarioId=$scenarioId)"
            }
        }

    }
}
