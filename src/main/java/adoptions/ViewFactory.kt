package adoptions

import android.view.ViewGroup
import nativeholder.NativeAdHolder

/**
 * Makes the views of one native ad style; the holder's root is not yet added to [parent].
 */
interface ViewFactory {
    fun createHolder(parent: ViewGroup): NativeAdHolder
}
