package util

import android.util.Base64

/**
 * Encodes a certificate fingerprint text ("AB:CD:...") the way SignatureVerifier compares it:
 * Base64 of its UTF-8 bytes, on one line.
 */
object FingerprintEncoder {
    @JvmStatic
    fun encode(fingerprint: String): String =
        Base64.encodeToString(fingerprint.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
