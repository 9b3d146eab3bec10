/*
 * Defines integer ad format codes, a lint-checked annotation that accepts five of them, the list
 * of supported formats, and a readable name for each code.
 */
package ad.config

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * SOURCE retention keeps the check in lint and the compiler only. NATIVE and BANNER are left out
 * of the allowed values.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    AdFormat.Companion.INTERSTITIAL,
    AdFormat.Companion.REWARDED_VIDEO,
    AdFormat.Companion.APP_OPEN,
    AdFormat.Companion.REWARDED_INTERSTITIAL,
    AdFormat.Companion.NATIVE_INTER
)
annotation class AdFormat {

    companion object {
        const val INTERSTITIAL = 0
        const val REWARDED_VIDEO = 1
        const val APP_OPEN = 2
        const val REWARDED_INTERSTITIAL = 3
        const val NATIVE = 4
        const val NATIVE_INTER = 5
        const val BANNER = 6

        /**
         * NATIVE (4) and BANNER (6) are absent from this list, so isSupportedFormat returns false
         * for them.
         */
        private val supportedFormats = listOf(INTERSTITIAL, REWARDED_VIDEO, APP_OPEN, REWARDED_INTERSTITIAL,NATIVE_INTER)

        fun getSupportedFormats() = supportedFormats

        /**
         * Any value outside the seven constants, such as 7 or -1, maps to "Unknown Format".
         */
        fun getFormatName(format: Int) = when (format) {
            INTERSTITIAL -> "INTERSTITIAL"
            REWARDED_VIDEO -> "REWARDED_VIDEO"
            REWARDED_INTERSTITIAL -> "REWARDED_INTERSTITIAL"
            APP_OPEN -> "APP_OPEN"
            NATIVE_INTER -> "NATIVE_INTER"
            NATIVE -> "NATIVE"
            BANNER -> "BANNER"
            else -> "Unknown Format"
        }
    }
}
