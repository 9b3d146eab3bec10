// Part of the content server stand-in (see ContentServer.kt): the time service that the 24-hour
// unlocks read, in the form of a public world-time service.
package contentserver

object Time {
    fun now(): String {
        val millis = System.currentTimeMillis()
        val iso = java.time.Instant.ofEpochMilli(millis).toString()
        return """{"timezone":"Etc/UTC","utc_datetime":"$iso","datetime":"$iso","unixtime":${millis / 1000}}"""
    }
}
