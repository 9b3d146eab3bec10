/*
 * An app-wide scope on Dispatchers.Default; its context holds no Job, so launched coroutines share
 * no common parent.
 */
package widget.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object DefaultCoroutineScope : CoroutineScope {
    private val context: CoroutineDispatcher = Dispatchers.Default
    override val coroutineContext: CoroutineDispatcher
        get() = context

}
