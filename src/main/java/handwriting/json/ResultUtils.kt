/*
 * Builds a failed Result carrying an IllegalArgumentException with the given message.
 */
package handwriting.json

fun <T> failureResult(errorMsg: String): Result<T> {
    return Result.failure<T>(IllegalArgumentException(errorMsg))
}
