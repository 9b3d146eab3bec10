/*
 * Adds a home-screen shortcut that opens this app through a scheme/host URL and carries a target
 * package and activity as extras. addShortcut chooses the path by API level: a compat pin request
 * below 24, the legacy install broadcast on 24 and 25, and from 26 either an
 * ACTION_CREATE_SHORTCUT activity result or a system pin request. Every path builds its intent
 * with createLaunchIntent, and the pin paths use buildShortcutId, whose output isShortcutPinned
 * looks for.
 */
package com.kk.shortcut

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ShortcutInfo
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import lr.StringUtils
import java.net.URLEncoder

object ShortcutManager {
    
    /**
     * Only reached from addShortcut when SDK_INT is 26 or higher, which meets the RequiresApi
     * bound. When the launcher cannot pin, it returns after a log call; failures anywhere are
     * caught and logged, so the caller gets no signal either way.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestPinShortcut(context: Context, packageName: String, appName: String, mainActivity: String, bitmapIcon: Bitmap, uniqueId: String) {
        try {
            val shortcutManager = context.getSystemService(android.content.pm.ShortcutManager::class.java)
            if (!shortcutManager.isRequestPinShortcutSupported) {
                ShortcutLog.logger.logWarning("ShortcutManager", "不支持添加")
                return;
            }
            
            val content = context.applicationInfo
            
            val launchIntent = createLaunchIntent(context, content)
            // ShortcutProxyActivity reads these two extras to start the target activity; duplicate
            // is false on every path.
            launchIntent.putExtra("packageName", packageName)
            launchIntent.putExtra("mainActivity", mainActivity)
            launchIntent.putExtra("duplicate", false)
            
            val shortcutBuilder = ShortcutInfo.Builder(context, buildShortcutId(packageName, appName, uniqueId))
                .setShortLabel(appName)
                .setLongLabel(appName)
                .setIcon(Icon.createWithBitmap(bitmapIcon))
                .setIntent(launchIntent)

            // On devices whose manufacturer matches neither name checked here, the shortcut is
            // tied to ShortcutProxyActivity; if this step throws, the method returns before any
            // pin request is made.
            try {
                val current = Build.MANUFACTURER
                if (!StringUtils.equals(current, "Google", true) &&
                    !StringUtils.contains(current, "Nokia", true)
                ) {
                    val componentName = ComponentName(context, ShortcutProxyActivity::class.java)
                    shortcutBuilder.setActivity(componentName)
                }
            } catch (e: Exception) {
                ShortcutLog.logger.logException("ShortcutManager", "添加失败", e)
                return
            }
            
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one
            // PendingIntent; the system sends it to CallBackReceiver only if the shortcut is
            // actually pinned.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(context, CallBackReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            shortcutManager.requestPinShortcut(shortcutBuilder.build(), pendingIntent.intentSender)
            
        } catch (e2: Exception) {
            ShortcutLog.logger.logException("ShortcutManager", "添加失败", e2)
        }
    }
    
    /**
     * Target of the pin callback; it does nothing beyond a log call, which is silent while
     * debugging is off.
     */
    class CallBackReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: android.content.Intent) {
            ShortcutLog.logger.logError("ShortcutManager", "添加成功")
        }
    }

    /**
     * Same steps as requestPinShortcut but through the androidx compat classes; addShortcut uses
     * it below API 24.
     */
    private fun addShortcutCompat(context: Context, packageName: String, appName: String, mainActivity: String, bitmapIcon: Bitmap, uniqueId: String) {
        try {
            if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                ShortcutLog.logger.logWarning("ShortcutManager", "不支持添加")
                return
            }
            val content = context.applicationInfo
            
            val launchIntent = createLaunchIntent(context, content)
            launchIntent.putExtra("packageName", packageName)
            launchIntent.putExtra("mainActivity", mainActivity)
            launchIntent.putExtra("duplicate", false)
            
            val shortcutBuilder = ShortcutInfoCompat.Builder(context, buildShortcutId(packageName, appName, uniqueId))
                .setShortLabel(appName)
                .setLongLabel(appName)
                .setIcon(IconCompat.createWithBitmap(bitmapIcon))
                .setIntent(launchIntent)
                
            try {
                val current = Build.MANUFACTURER
                if (!StringUtils.equals(current, "Google", true) &&
                    !StringUtils.contains(current, "Nokia", true)
                ) {
                    val componentName = ComponentName(context, ShortcutProxyActivity::class.java)
                    shortcutBuilder.setActivity(componentName)
                }
            } catch (e: Exception) {
                ShortcutLog.logger.logException("ShortcutManager", "添加失败", e)
                return
            }
            
            // The two flags are distinct bits, so adding them gives the same value as a bitwise
            // or.
            val flag = PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(context, 0, Intent(context, CallBackReceiver::class.java), flag)
            ShortcutManagerCompat.requestPinShortcut(context, shortcutBuilder.build(), pendingIntent.intentSender)
            
        } catch (e2: Exception) {
            ShortcutLog.logger.logException("ShortcutManager", "添加失败", e2)
        }
    }

    /**
     * Starting with a String literal makes + concatenate the decimal hash codes instead of summing
     * them: hashes 12, -3 and 45 give "12-345". addShortcut passes its url here as uniqueId, so
     * the same app with another url gets another id.
     */
    fun buildShortcutId(pkg: String, appName: String, url: String): String {
        return "" + pkg.hashCode() + appName.hashCode() + url.hashCode()
    }

    /**
     * url only feeds the shortcut id, so the two legacy paths (API 24/25 broadcast and the
     * ACTION_CREATE_SHORTCUT result) ignore it.
     */
    fun addShortcut(context: Context, pkg: String, appName: String, mainActivity: String, bitmap: Bitmap, url: String) {
        if (Build.VERSION.SDK_INT < 24) {
            addShortcutCompat(context, pkg, appName, mainActivity, bitmap, url)
        } else if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            sendInstallBroadcast(context, pkg, appName, mainActivity, bitmap)
        } else if (context is Activity) {
            val intent = (context as Activity).intent
            if (intent != null && Intent.ACTION_CREATE_SHORTCUT == intent.action) {
                finishWithShortcutResult(context, pkg, appName, mainActivity, bitmap)
            } else {
                requestPinShortcut(context, pkg, appName, mainActivity, bitmap, url)
            }
        } else {
            requestPinShortcut(context, pkg, appName, mainActivity, bitmap, url)
        }
    }

    /**
     * Answers a shortcut-picker request: the launcher that started this Activity receives the
     * install-style Intent as RESULT_OK data, and the Activity is finished here, so callers must
     * not use it afterwards.
     */
    private fun finishWithShortcutResult(activity: Activity, pkg: String, appName: String, mainActivity: String, bitmapIcon: Bitmap) {
        val content = activity.applicationInfo
        
        val launchIntent = createLaunchIntent(activity, content)
        launchIntent.putExtra("packageName", pkg)
        launchIntent.putExtra("mainActivity", mainActivity)
        launchIntent.putExtra("duplicate", false)
        
        val result = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        result.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
        result.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmapIcon)
        result.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)
        
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }

    private fun sendInstallBroadcast(context: Context, pkg: String, appName: String, mainActivity: String, bitmapIcon: Bitmap) {
        val content = context.applicationInfo
        
        val launchIntent = createLaunchIntent(context, content)
        launchIntent.putExtra("packageName", pkg)
        launchIntent.putExtra("mainActivity", mainActivity)
        launchIntent.putExtra("duplicate", false)
        // Only this path adds NEW_TASK and EXCLUDE_FROM_RECENTS to the launch intent; nothing here
        // is caught, so exceptions reach addShortcut's caller.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        
        val broadcast = Intent()
        broadcast.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmapIcon)
        broadcast.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent)
        broadcast.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
        broadcast.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        // No result or callback reports whether a launcher added the shortcut.
        context.sendBroadcast(broadcast)
    }

    private fun createLaunchIntent(context: Context, content: ApplicationInfo): Intent {
        val schemeName = context.getString(R.string.shortcut_scheme_name)
        val hostname = context.getString(R.string.shortcut_host_name)
        ShortcutLog.logger.logDebug("ShortcutManager", "schemeName: $schemeName, hostName: $hostname")
        
        
        val launchIntentUrl = "$schemeName://$hostname/" + URLEncoder.encode(content.processName, "utf-8")
        return Intent(Intent.ACTION_VIEW, Uri.parse(launchIntentUrl))
    }

    /**
     * Pass an id built by buildShortcutId with the same arguments; returns false when no pinned
     * shortcut of this app has it.
     */
    fun isShortcutPinned(context: Context, id: String): Boolean {
        return ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED).any { it.id == id }
    }
}
