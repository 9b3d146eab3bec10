/*
 * Holds a single process-wide flag that allowStateLoss switches on; no member here switches it
 * off.
 */
package app.state

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object StateLossGuard {

    private var stateLossAllowed = false
    private val TAG = StateLossGuard::class.java.canonicalName

    @JvmStatic
    fun allowStateLoss() {
        stateLossAllowed = true
    }
}
