/*
 * Copies the format, network, unit id and revenue of an AppLovin MAX ad into a plain value.
 */
package com.kk.valtara.max.model

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat

data class MaxAdResult(
    val format:MaxAdFormat?,
    val networkName:String,
    val adUnitId:String,
    val revenue:Double,
){
    companion object{
        fun parse(ad: MaxAd?):MaxAdResult{
            // A null ad gives a placeholder: null format, empty strings and zero revenue, so the
            // caller never gets null back.
            return if (ad==null){
                MaxAdResult(null,"","",0.0)
            }else{
                MaxAdResult(
                    format = ad.format,
                    networkName = ad.networkName,
                    adUnitId = ad.adUnitId,
                    revenue = ad.revenue
                )
            }
        }
    }

    val formatLabel:String
        get() = format?.label?:""

    override fun toString(): String {
        return "MaxAdResult(format=$format, networkName=$networkName, adUnitId=$adUnitId, revenue=$revenue)"
    }
}
