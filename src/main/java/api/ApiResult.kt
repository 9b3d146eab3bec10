package api

import androidx.annotation.Keep

/** The content server's answer to a call: errCode 0 when it succeeded, and the call's data. */
@Keep
data class ApiResult<T>(
    val errCode: Int?,
    val errMessage: String?,
    val data: T?
) {
    fun hasSuccessful(): Boolean = errCode == 0
}
