/*
 * Turns any upstream error into an error Observable carrying what ExceptionHandler.handleException
 * returns for it.
 */
package network.rx

import exception.ExceptionHandler
import io.reactivex.Observable
import io.reactivex.functions.Function

class ErrorMapper<T> : Function<Throwable, Observable<T>> {
    override fun apply(throwable: Throwable): Observable<T> {
        return Observable.error(ExceptionHandler.handleException(throwable))
    }
}
