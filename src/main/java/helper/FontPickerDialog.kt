package helper

import java.security.MessageDigest

/**
 * Hashing as AdManager calls it, to turn a device id into the form AdMob expects for test devices.
 */
object FontPickerDialog {
    /**
     * The MD5 of the text's UTF-8 bytes as 32 lowercase hex digits, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    fun getMD5Pass(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
