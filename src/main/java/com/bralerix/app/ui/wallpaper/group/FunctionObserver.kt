package com.bralerix.app.ui.wallpaper.group

import androidx.lifecycle.Observer

/**
 * Observer that passes each LiveData value to a function.
 */
internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun equals(other: Any?): Boolean {
        // Equality follows the wrapped function, so two wrappers of one function count as the same
        // observer.
        return (other is FunctionObserver<*>) && (this.function == other.function)
    }

    override fun hashCode() = function.hashCode()

    override fun onChanged(t: T) = function(t)
}
