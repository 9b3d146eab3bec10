package app.callback

import app.error.ApiError
import io.reactivex.disposables.Disposable

/** What a caller of the theme store's repository hears: the request's handle, then its data or its error. */
interface ApiCallback<T> {
    fun onSubscribe(d: Disposable)

    fun onSuccess(t: T)

    fun onFailure(error: ApiError)
}
