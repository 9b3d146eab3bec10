/*
 * Remembers, through a weak reference, the last started or resumed activity of four host classes,
 * and uses it to open target intents directly. It does this only when the focused editor's package
 * equals LatinIME.q()'s package. Otherwise it falls back to SplashLauncher. Hosts must call
 * onHostStart or onHostResume and onHostStop to keep the reference current. launchWithSplash and
 * launchWithType differ only in their fallback call and in whether the target intent is packed
 * into itself.
 */
package app.hostentry

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.app.splash.LaunchParams
import com.bralerix.app.splash.SplashLauncher
import com.bralerix.app.ui.ins.hashtag.edit.InsHashTagEditActivity
import com.bralerix.application.AppInstance
import com.bralerix.zallerio.ZalleRioContentActivity
import com.bralerix.themetry.ui.TryoutKeyboardActivity
import config.AppConfig
import config.KeyboardSettings
import app.security.IntentPackConverter
import lr.StringUtils
import app.track.ins.TrackReporter
import java.lang.ref.WeakReference

object HostEntryManager {
    private const val TAG = "KeyboardHostEntryManage"

    /**
     * Membership compares exact Class objects, so subclasses of these activities are never
     * recorded as hosts.
     */
    private val hostClasses: List<Class<out Activity>> = listOf(
        MainActivity::class.java,
        TryoutKeyboardActivity::class.java,
        ZalleRioContentActivity::class.java,
        InsHashTagEditActivity::class.java
    )

    /**
     * A weak reference keeps the manager from holding a finished activity alive, so get() can
     * return null after collection.
     */
    private var currentHost: WeakReference<Activity>? = null

    @JvmStatic
    fun onHostResume(host: Activity) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onHostResume: host = $host")
        }
        if (host.javaClass in hostClasses) {
            currentHost = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostStart(host: Activity) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onHostStart: host = $host")
        }
        if (host.javaClass in hostClasses) {
            currentHost = WeakReference(host)
        }
    }

    @JvmStatic
    fun onHostStop(host: Activity) {
        if (AppConfig.DEV) {
            Log.i(TAG, "onHostStop: host = $host")
        }
        // This compares classes, not instances, so stopping any activity of the same class clears
        // the stored host. clear() empties the reference while currentHost stays non-null.
        if (currentHost?.get()?.javaClass == host.javaClass) {
            currentHost?.clear()
        }
    }

    @JvmStatic
    fun launchWithSplash(target: Intent, splashArgs: LaunchParams, exitHost: Boolean = false) {
        // When there is no host, the let yields null, and "== true" turns that into a fallback to
        // the splash path. When isSameAppInput is false, the host is not consulted at all.
        if (isSameAppInput() && currentHost?.get()?.let { startActivityFor(it, splashArgs.openType, target, exitHost, false) } == true) {
            return
        }

        SplashLauncher.launchWithIntent(AppInstance.getInstance().context, splashArgs, target)
    }

    @JvmStatic
    fun launchWithType(target: Intent, openType: String, launchType: String, exitHost: Boolean = false, isDesIntent: Boolean = false) {
        if (isSameAppInput() && currentHost?.get()?.let { startActivityFor(it, openType, target, exitHost, isDesIntent) } == true) {
            return
        }

        SplashLauncher.launchWithOpenType(AppInstance.getInstance().context, openType, launchType, target)
    }

    /**
     * This returns false only for a finishing host, which sends callers to their SplashLauncher
     * fallback.
     */
    private fun startActivityFor(activity: Activity, openType: String, target: Intent, exitHost: Boolean, isDesIntent: Boolean): Boolean {
        if (activity.isFinishing) {
            return false
        }

        TrackReporter.defaultOpenType = openType
        // A target with no component, or no class name, is treated as not MainActivity.
        val isMainActivity = target.component?.className?.let {
            StringUtils.matches(it, MainActivity::class.java.simpleName, true)
        } ?: false
        if (isMainActivity && !isDesIntent) {
            // The whole target intent is packed and stored under "key_intent" inside itself,
            // unless isDesIntent is set.
            target.putExtra("key_intent", IntentPackConverter.toIntentPack(target))
        }

        activity.startActivity(target)
        // A MainActivity host is never finished, even when exitHost is true.
        if (exitHost && activity !is MainActivity) {
            activity.finish()
        }
        return true
    }

    /**
     * This is also true when both package names are null.
     */
    fun isSameAppInput(): Boolean {
        val editorInfo = KeyboardSettings.getInstance().editorInfo
        return editorInfo?.packageName == LatinIME.q()?.packageName
    }

    /**
     * Returns null when no host was recorded, when it was cleared by onHostStop, or when it was
     * collected.
     */
    fun getHost() = currentHost?.get()
}
