package network

/**
 * Where the app's content server answers: the system property `app.server.url`, else this
 * machine's port 8080 (where README's start command and the tests run the server of stubs/).
 */
object ServerConfig {
    const val PROPERTY = "app.server.url"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(PROPERTY)?.takeIf { it.isNotEmpty() }?.let { if (it.endsWith("/")) it else "$it/" }
            ?: "http://127.0.0.1:8080/"

    /** The full URL of [path] on the server. */
    @JvmStatic
    fun url(path: String): String = baseUrl + path.removePrefix("/")
}
