/*
 * An app-wide scope on Dispatchers.Main; its context holds no Job, so launched coroutines run on
 * the main thread with no common parent.
 */
package widget.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object MainCoroutineScope : CoroutineScope {
    private val context: MainCoroutineDispatcher = Dispatchers.Main
    override val coroutineContext: MainCoroutineDispatcher
        get() = context

}
