/*
 * Checks at runtime that the app's signing certificate fingerprint, its ads application id
 * meta-data and its package name each pass a test on an sv instance, and ends the process on the
 * first one that fails. verify runs the three checks in a fixed order and records the outcome in
 * verifyResult. A pass is remembered, so repeat calls return at once.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.util.Log
import com.bralerix.utils.sv
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object SignatureVerifier {
    /**
     * 0 before any full run, -1 after a failed check, 1 after all three checks passed.
     */
    private var verifyResult = 0
    private var cachedSignatureSha1 = ""
    /**
     * Built on the first getChecker call and reused after that.
     */
    private val checkerLazy = lazy { sv() }

    private fun killProcess() {
        Process.killProcess(Process.myPid())
        System.exit(1)
        // Only reached if System.exit returns; the throw stops the calling check from carrying on.
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

    private fun getSignatureSha1(context: Context): String {
        // A failed computation stores an empty string, so the next call computes again.
        if (cachedSignatureSha1.isEmpty()) {
            cachedSignatureSha1 = computeSignatureSha1(context) ?: ""
        }
        return cachedSignatureSha1
    }

    private fun computeSignatureSha1(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // Only the first signature is fingerprinted.
            val signature = packageInfo.signatures[0]
            val toByteArray = signature.toByteArray()
            val digest = MessageDigest.getInstance("SHA1")
            val messageDigest = digest.digest(toByteArray)
            val buffer = StringBuilder()
            for (b in messageDigest) {
                // Masking with 255 turns a signed byte into 0..255; for example -1 gives "FF", and
                // 10 gives "A", which is padded to "0A".
                val str = Integer.toHexString(b.toInt() and 255).uppercase(Locale.US)
                if (str.length == 1) {
                    buffer.append("0")
                }
                buffer.append(str).append(":")
            }
            // Drops the trailing colon, so bytes 0x0A and 0xFF give "0A:FF" before encoding.
            return util.FingerprintEncoder.encode(buffer.removeRange(buffer.length - 1, buffer.length).toString())
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Ad id match
     *
     * @param context app context
     */
    private fun checkAdsAppId(context: Context) {
        val application = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val metaData = application.metaData
        // A missing key is passed on as an empty string.
        val id = metaData.getString("com.google.android.gms.ads.APPLICATION_ID") ?: ""
        if (!getChecker().mt(id)) {
            verifyResult = -1
            Log.e("Sv", "Adk is failed")
            killProcess()
        }
    }

    /**
     * Package name match
     *
     * @param context app context
     */
    private fun checkPackageName(context: Context) {
        val packageName = context.packageName
        val sv = getChecker()
        if (!sv.vp(packageName)) {
            verifyResult = -1
            Log.e("Sv", "Pkg is failed")
            killProcess()
        }
    }

    /**
     * Sha hash match
     *
     * @param context app context
     */
    private fun checkSignatureHash(context: Context) {
        val sha = getSignatureSha1(context)
        if (!getChecker().vs(sha)) {
            verifyResult = -1
            Log.e("Sv", "vp sha is failed")
            killProcess()
        }
    }

    /**
     * Runs the signature, ad app id and package name checks
     *
     * @param context app context
     */
    @JvmStatic
    fun verify(context: Context) {
        if (verifyResult == 1) return
        checkSignatureHash(context)
        checkAdsAppId(context)
        checkPackageName(context)
        Log.i("Sv", "vp $verifyResult")
        if (verifyResult == 0) verifyResult = 1
    }

    private fun getChecker() = checkerLazy.value
}
