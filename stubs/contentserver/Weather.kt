// Part of the content server stand-in (see ContentServer.kt): the weather search that the widgets
// call (/v1/themePack/weather/search?lat=&lon=&params=&update=). The forecast is computed, not
// looked up: temperatures follow the latitude and the season, and the sky of each day and hour
// follows a hash of the place and the date, so one place and day always get the same answer.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt

object Weather {
    /** Weather codes with the phrase the app shows; the widgets have an icon for each code. */
    private val skies = listOf(1 to "Sunny", 7 to "Cloudy", 11 to "Fog", 15 to "Thunderstorms", 18 to "Rain")
    private const val SNOW = 22
    private const val CLEAR_NIGHT = 33

    /** The answer to a search, or null when a coordinate is missing or not a number. */
    fun search(query: Map<String, String>, now: Instant = Instant.now()): String? {
        val lat = query["lat"]?.toDoubleOrNull() ?: return null
        val lon = query["lon"]?.toDoubleOrNull() ?: return null
        // The place's name comes back with the next request; a moved device (update=1) gets a new one.
        val sentName = if (query["update"] == "1") null else runCatching {
            Gson().fromJson(query["params"], JsonObject::class.java)?.get("countryName")?.asString
        }.getOrNull()
        val place = sentName ?: placeName(lat, lon)
        val today = LocalDate.ofInstant(now, ZoneOffset.UTC)
        val days = (0 until 5).map { day(lat, lon, today.plusDays(it.toLong())) }
        val hourStart = now.truncatedTo(ChronoUnit.HOURS)
        val hours = (0 until 12).map { hour(lat, lon, hourStart.plus(it.toLong(), ChronoUnit.HOURS)) }
        val data = mapOf(
            "countryName" to place, "day" to days, "hour" to hours,
            "lat" to query["lat"], "lon" to query["lon"], "params" to mapOf("countryName" to place)
        )
        return Gson().toJson(mapOf("code" to 0, "message" to "ok", "data" to data))
    }

    private fun placeName(lat: Double, lon: Double): String =
        "%.2f°%s %.2f°%s".format(abs(lat), if (lat >= 0) "N" else "S", abs(lon), if (lon >= 0) "E" else "W")

    /** Mean temperature in °C: warmer near the equator, and in each hemisphere's summer. */
    private fun meanTemperature(lat: Double, date: LocalDate): Double {
        val season = cos((date.dayOfYear - 196) / 365.0 * 2 * PI) * (if (lat >= 0) 1 else -1)
        return 28 - abs(lat) * 0.4 + season * abs(lat) / 90 * 18
    }

    private fun hash(lat: Double, lon: Double, key: Long): Int =
        ((lat * 1000).roundToInt() * 31 + (lon * 1000).roundToInt()).let { (it * 1_000_003L + key).hashCode() and 0x7fffffff }

    private fun sky(lat: Double, lon: Double, key: Long, temperature: Int): Pair<Int, String> {
        val sky = skies[hash(lat, lon, key) % skies.size]
        return if (sky.first == 18 && temperature <= 0) SNOW to "Snow" else sky
    }

    private fun temperature(value: Int) = mapOf("Unit" to "C", "UnitType" to 17, "Value" to value)

    private fun day(lat: Double, lon: Double, date: LocalDate): Map<String, Any> {
        val mean = meanTemperature(lat, date) + hash(lat, lon, date.toEpochDay()) % 5 - 2
        val max = (mean + 5).roundToInt()
        val min = (mean - 5).roundToInt()
        val daySky = sky(lat, lon, date.toEpochDay(), max)
        val nightSky = sky(lat, lon, date.toEpochDay() + 7, min).let { if (it.first == 1) CLEAR_NIGHT to "Clear" else it }
        return mapOf(
            "day" to mapOf("IconPhrase" to daySky.second, "WeatherIcon" to daySky.first),
            "epochDate" to date.atStartOfDay(ZoneOffset.UTC).toEpochSecond(),
            "night" to mapOf("IconPhrase" to nightSky.second, "WeatherIcon" to nightSky.first),
            "temperature" to mapOf("Maximum" to temperature(max), "Minimum" to temperature(min))
        )
    }

    private fun hour(lat: Double, lon: Double, time: Instant): Map<String, Any> {
        val date = LocalDate.ofInstant(time, ZoneOffset.UTC)
        // Local solar hour: coolest before dawn, warmest mid-afternoon.
        val solarHour = (time.atZone(ZoneOffset.UTC).hour + lon / 15 + 24) % 24
        val value = (meanTemperature(lat, date) - cos((solarHour - 3) / 24 * 2 * PI) * 5).roundToInt()
        val sky = sky(lat, lon, time.epochSecond / 3600, value)
        val night = solarHour < 6 || solarHour >= 19
        val icon = if (night && sky.first == 1) CLEAR_NIGHT to "Clear" else sky
        return mapOf(
            "epochDateTime" to time.epochSecond, "iconPhrase" to icon.second,
            "temperature" to temperature(value), "weatherIcon" to icon.first
        )
    }
}
