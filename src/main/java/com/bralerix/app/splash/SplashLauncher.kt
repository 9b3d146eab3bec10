/*
 * Builds intents that open LaunchActivity with launch arguments as extras, and keeps a flag for
 * whether a splash ad was shown. newIntent, newIntentWithIntent and launchWithIntent go through
 * buildIntent, which copies four LaunchParams fields. startLauncher and launchWithOpenType go
 * through buildLauncherIntent, which carries only the launcher type. A destination intent, where
 * one is given, is packed by IntentPackConverter under "key_intent". The splash-ad flag is
 * object-wide state: markSplashAdShown sets it, and the next putSplashAdShown call consumes it.
 */
package com.bralerix.app.splash

import android.content.Context
import android.content.Intent
import android.util.Log
import app.security.IntentPackConverter
import config.AppConfig

object SplashLauncher {

    /**
     * Shared by every caller of this object; stays true from markSplashAdShown until
     * clearSplashAdShown or putSplashAdShown runs.
     */
    private var splashAdShown = false

    @JvmStatic
    fun newIntent(
        context: Context,
        args: LaunchParams
    ): Intent {
        return buildIntent(context, args)
    }

    @JvmStatic
    fun newIntentWithIntent(
        context: Context,
        args: LaunchParams,
        desIntent: Intent
    ): Intent {
        // Returns the intent without starting it, unlike launchWithIntent, which builds the same
        // intent and starts it at once.
        return buildIntent(context, args)
            .putExtra("key_intent", IntentPackConverter.toIntentPack(desIntent))
    }

    @JvmStatic
    fun startLauncher(context: Context, launcherType: String) {
        context.startActivity(buildLauncherIntent(context, launcherType))
    }

    private fun buildIntent(
        context: Context,
        args: LaunchParams
    ): Intent {
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP closes activities above an
        // existing LaunchActivity in the task.
        val intent = Intent(context, LaunchActivity::class.java)
            .putExtra("launcher_type", args.launcherType)
            .putExtra("open_type", args.openType)
            .putExtra("key_target", args.target)
            .putExtra("key_child_tab", args.childTab)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (AppConfig.DEV) Log.i("SplashLauncher", "newIntent: args = $args")
        return intent
    }

    private fun buildLauncherIntent(context: Context, launchType: String): Intent {
        val intent = Intent(context, LaunchActivity::class.java)
            .putExtra("launcher_type", launchType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (AppConfig.DEV) Log.i("SplashLauncher", "newIntent: launchType = $launchType")
        return intent
    }

    @JvmStatic
    fun launchWithIntent(context: Context, args: LaunchParams, desIntent: Intent) {
        val intent = buildIntent(context, args)
            .putExtra("key_intent", IntentPackConverter.toIntentPack(desIntent))
        context.startActivity(intent)
    }

    @JvmStatic
    fun launchWithOpenType(
        context: Context,
        openType: String,
        launchType: String,
        desIntent: Intent
    ) {
        // open_type is added here because buildLauncherIntent sets only launcher_type; key_target
        // and key_child_tab stay unset on this path.
        val intent = buildLauncherIntent(context, launchType)
            .putExtra("open_type", openType)
            .putExtra("key_intent", IntentPackConverter.toIntentPack(desIntent))
        context.startActivity(intent)
    }

    fun clearSplashAdShown() {
        splashAdShown = false
    }

    fun markSplashAdShown() {
        splashAdShown = true
    }

    // Hands the splash-ad flag to the given intent once, then resets it.
    fun putSplashAdShown(intent: Intent?) {
        // A null intent still clears the flag, so the mark is dropped and not kept for a later
        // intent.
        if (intent == null) {
            clearSplashAdShown()
            return
        }
        intent.putExtra("has_show_splash_ad", splashAdShown)
        clearSplashAdShown()
    }
}
