/*
 * Feeds hand-written ad JSON to parseAdConfig through a Gson that maps snake_case keys and checks
 * the AdId each entry becomes. The source and base format come from the id's own format or else
 * its position's, the scenario id defaults to an empty string, and null entries keep their places.
 * Malformed or empty input gives null rather than a config.
 */
package com.bralerix.app.ad

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.kk.valtara.config.AdId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdConfigNormalizerTest {
    // The ad config's JSON keys are snake_case, as AdManager parses them.
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    @Test
    fun eachIdGetsItsSourceAndBaseFormatFromItsOwnFormatOrElseItsPositions() {
        // Tracing the entries: "a" takes its position's format 20 and becomes TopOn with format 0.
        // "b" has format 13 and becomes MAX with format 3. "c" keeps its own "Custom" source, its
        // format 4 and scenario "s9".
        val config = parseAdConfig(gson, """{"version": 3, "ad_positions": [
            {"oid": "home_inter", "format": 20, "ads": [[
                {"value": "a", "priority": 2},
                {"value": "b", "format": 13},
                {"value": "c", "format": 4, "source": "Custom", "scenario_id": "s9"}]]},
            {"oid": "no_format", "ads": [[{"value": "d"}, null]]},
            null]}""")!!

        assertEquals(3, config.version)
        val ids = config.adPositions!![0]!!.ads!![0]!!
        assertEquals(AdId(source = "TopOn", format = 0, priority = 2, value = "a", scenarioId = ""), ids[0])
        assertEquals(AdId(source = "MAX", format = 3, value = "b", scenarioId = ""), ids[1])
        assertEquals(AdId(source = "Custom", format = 4, value = "c", scenarioId = "s9"), ids[2])
        // Without a format on the id or its position the id becomes null; nulls keep their places.
        assertEquals(listOf(null, null), config.adPositions!![1]!!.ads!![0])
        // A null position in the array stays null rather than being dropped.
        assertNull(config.adPositions!![2])
    }

    @Test
    fun unreadableOrEmptyJsonGivesNoConfig() {
        // JSON cut off mid-value and an empty string both yield null.
        assertNull(parseAdConfig(gson, "{\"version\": "))
        assertNull(parseAdConfig(gson, ""))
    }
}
