package exception

import com.google.gson.JsonParseException
import java.io.IOException
import retrofit2.HttpException

/**
 * Turns what a request may throw into one [ApiException] with a code subscribers can tell apart:
 * the server's own error as it came, an HTTP failure with its status, a broken answer, no network.
 */
object ExceptionHandler {
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val UNKNOWN = 1000

    @JvmStatic
    fun handleException(throwable: Throwable): Throwable = when (throwable) {
        is ApiException -> throwable
        is HttpException -> ApiException(throwable.code(), throwable.message())
        is JsonParseException -> ApiException(PARSE_ERROR, throwable.message)
        is IOException -> ApiException(NETWORK_ERROR, throwable.message)
        else -> ApiException(UNKNOWN, throwable.message)
    }
}
