/*
 * Unwraps a Result into its data, or throws ApiException built from either code and message or
 * errorCode and errorMessage.
 */
package network.rx

import com.kika.network.bean.Result
import exception.ApiException
import io.reactivex.functions.Function

class ResultUnwrapper<T> : Function<Result<T>, T> {
    @Throws(Exception::class)
    override fun apply(httpResult: Result<T>): T {
        // A zero code or a zero error code means success
        if (httpResult.code == 0 || httpResult.errorCode == 0) {
            return httpResult.data
        }
        // A nonzero code other than -1 wins; -1 falls through to errorCode and errorMessage.
        if (httpResult.code != -1) {
            throw ApiException(httpResult.code, httpResult.message)
        }
        throw ApiException(httpResult.errorCode, httpResult.errorMessage)
    }
}
