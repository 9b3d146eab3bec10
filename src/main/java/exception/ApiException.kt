package exception

/**
 * An error answer of the content server: its code and message, as the result envelope carried them.
 */
class ApiException(val code: Int, message: String?) : Exception(message)
