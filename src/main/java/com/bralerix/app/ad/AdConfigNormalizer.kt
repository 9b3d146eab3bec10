/*
 * Parses an ad configuration JSON string and rewrites each ad id inside it so that it carries a
 * concrete format and source. Normalization walks the config, then positions, ad groups and ids in
 * turn, copying each level with its normalized children while keeping list order and null entries.
 */
package com.bralerix.app.ad

import android.util.Log
import com.google.gson.Gson
import com.kk.valtara.config.AdConfig
import com.kk.valtara.config.AdId
import com.kk.valtara.config.AdPosition
import config.AppConfig

fun parseAdConfig(
    gson: Gson,
    json: String
): AdConfig? {
    // Malformed JSON has its stack trace printed and yields null, and a null result from Gson also
    // returns null.
    val config = try {
        gson.fromJson(json, AdConfig::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } ?: return null

    return normalizeConfig(config)
}

private fun normalizeConfig(config: AdConfig?): AdConfig? {
    if (config == null) return null

    val normalizedPositions = config.adPositions?.map { position ->
        normalizePosition(position)
    }

    return config.copy(
        adPositions = normalizedPositions
    )
}

private fun normalizePosition(position: AdPosition?): AdPosition? {
    if (position == null) return null

    val positionFormat = position.format
    val normalizedAds = position.ads?.map { adGroup ->
        adGroup?.map { adId ->
            normalizeAdId(adId, positionFormat)
        }
    }

    return position.copy(
        ads = normalizedAds
    )
}

private fun normalizeAdId(adId: AdId?, positionFormat: Int?): AdId? {
    if (adId == null) return null

    // An id's own format wins over its position's format; with neither, the id becomes a null
    // entry in its group instead of being dropped.
    val finalFormat = adId.format ?: positionFormat ?: return null
    // An explicit source is kept even when it does not match the format's range.
    val normalizedSource = adId.source ?: sourceForFormat(finalFormat)
    // For example, 23 gives TopOn and 3, 15 gives MAX and 5, and 4 gives AdMob and 4.
    val normalizedFormat = normalizeFormatValue(finalFormat)
    val scenario = adId.scenarioId ?: ""

    if (AppConfig.DEV) {
        Log.i("ValtaRa", "normalize: finalFormat = $finalFormat , normalizedSource = $normalizedSource , normalizedFormat = $normalizedFormat , scenario = $scenario")
    }

    return AdId(
        format = normalizedFormat,
        value = adId.value,
        priority = adId.priority,
        source = normalizedSource,
        scenarioId = scenario
    )
}

private fun normalizeFormatValue(finalFormat: Int): Int {
    return when {
        finalFormat >= 20 -> finalFormat - 20
        else -> finalFormat % 10
    }
}

private fun sourceForFormat(finalFormat: Int): String {
    return when {
        finalFormat >= 20 -> "TopOn"
        finalFormat >= 10 -> "MAX"
        else -> "AdMob"
    }
}
