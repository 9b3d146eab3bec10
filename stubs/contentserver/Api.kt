// Part of the content server stand-in (see ContentServer.kt): the app's API calls, each answered
// from the data files and the request's parameters.
package contentserver

import java.io.File

object Api {
    /** The JSON answer to [path] with [query], or null when no call of the app has that path. */
    fun answer(dataDir: File, path: String, query: Map<String, String>): String? = when (path) {
        "/v1/themePack/weather/search" -> Weather.search(query)
        else -> null
    }
}
