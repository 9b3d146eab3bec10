package com.bralerix.utils

/**
 * The release identity that SignatureVerifier checks the running app against: the encoded SHA-1
 * of the vendor's signing certificate (vs), the vendor's AdMob app id (mt) and the vendor's
 * package name (vp). The vendor's values are not part of this tree, so they stay empty here, and
 * an empty expected value matches nothing: every check fails.
 */
@Suppress("ClassName")
class sv {
    private val signatureSha1 = ""
    private val adsAppId = ""
    private val packageName = ""

    fun vs(sha: String): Boolean = matches(signatureSha1, sha)

    fun mt(appId: String): Boolean = matches(adsAppId, appId)

    fun vp(pkg: String): Boolean = matches(packageName, pkg)

    private fun matches(expected: String, actual: String): Boolean =
        expected.isNotEmpty() && expected == actual
}
