package app.rxbase

import io.reactivex.s_2

abstract class ObserverBase<T> : s_2<T> {
    /**
     * Empty companion lets extensions be declared on ObserverBase itself.
     */
    companion object
}
