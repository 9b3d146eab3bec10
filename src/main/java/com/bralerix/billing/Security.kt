package com.bralerix.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

object Security {

    private const val TAG = "Billing/Security"

    private const val KEY_FACTORY_ALGORITHM = "RSA"

    /**
     * Algorithm used to support the signature on the purchase data.
     */
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    /**
     * Decodes the provided [key], a base64-encoded, X.509 encoded RSA public key, with a [KeyFactory]
     * using the RSA algorithm.
     */
    @Throws(IOException::class)
    private fun generatePublicKey(key: String): PublicKey {
        // Only InvalidKeySpecException becomes IOException; a malformed base64 key throws
        // IllegalArgumentException from decode instead.
        return try {
            val decoded = Base64.decode(key, Base64.DEFAULT)
            KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
                .generatePublic(X509EncodedKeySpec(decoded))
        } catch (e: NoSuchAlgorithmException) {
            if (DEBUG) Log.e(TAG, "generatePublicKey() : $KEY_FACTORY_ALGORITHM is guaranteed to be available.")
            // "RSA" is guaranteed to be available.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            if (DEBUG) Log.w(TAG, msg)
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the base64-encoded [signature] matches [signedData] under [publicKey].
     */
    private fun verify(
        publicKey: PublicKey,
        signedData: String,
        signature: String,
    ): Boolean {
        // A malformed base64 signature counts as a failed check, not an error.
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            if (DEBUG) Log.w(TAG, "Base64 decoding failed.")
            return false
        }
        try {
            val signatureInstance = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureInstance.initVerify(publicKey)
            // Bytes use the platform default charset, which is UTF-8 on Android.
            signatureInstance.update(signedData.toByteArray())
            if (!signatureInstance.verify(signatureBytes)) {
                if (DEBUG) Log.w(TAG, "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            if (DEBUG) Log.e(TAG, "$KEY_FACTORY_ALGORITHM is guaranteed to be available.")
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            if (DEBUG) Log.e(TAG, "Invalid key specification.")
        } catch (e: SignatureException) {
            if (DEBUG) Log.e(TAG, "Signature exception.")
        }
        return false
    }

    /**
     * Verifies that the data was signed with the given signature.
     * @param publicKey the base64-encoded public key to use for verifying.
     * @param signedData the signed string (signed, not encrypted)
     * @param signature the signature for the data, signed with the private key
     */
    fun verifyPurchase(
        publicKey: String,
        signedData: String,
        signature: String,
    ): Boolean {
        // Any empty input fails at once, before the key is parsed.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) ||
            TextUtils.isEmpty(signature)
        ) {
            if (DEBUG) Log.w(TAG, "Purchase verification failed: missing data.")
            return false
        }
        var verified = false
        // Every Exception from key parsing or verification, including the RuntimeException for a
        // missing algorithm, ends as false; only Errors escape.
        try {
            verified = verify(generatePublicKey(publicKey), signedData, signature)
        } catch (e: Exception) {
            if (DEBUG) Log.e(TAG, "Error generating PublicKey from encoded key: ${e.message}")
        }
        return verified
    }

}
