/*
 * Abstract RxJava Observer base with an empty companion object.
 */
package app.rxbase

import io.reactivex.Observer

abstract class ObserverBase<T> : Observer<T> {
    companion object
}
