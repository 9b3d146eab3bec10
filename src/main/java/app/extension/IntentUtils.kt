/*
 * Extension helpers that start activities, launchers and receivers, turning launch failures into a
 * false result instead of a thrown exception.
 */
package app.extension

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

/**
 * 安全地启动 Intent
 * @return 启动是否成功
 */
fun <I> ActivityResultLauncher<I>.launchSafely(input: I): Boolean {
    // Returns true only when launch returns without throwing. ActivityNotFoundException is caught
    // first, and any other exception is caught after it.
    return try {
        launch(input)
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Registers a receiver in the same way on every Android version.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13 the call takes an export flag. RECEIVER_EXPORTED lets broadcasts from
        // other apps reach this receiver.
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

fun Context.startActivitySafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Fragment.startActivity throws when the fragment has no host, and the general catch turns that
 * into false.
 */
fun Fragment.startFragmentSafely(intent: Intent): Boolean {
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** The call form with the fragment as an argument. */
@JvmName("startFragmentSafelyFrom")
fun startFragmentSafely(fragment: Fragment, intent: Intent): Boolean = fragment.startFragmentSafely(intent)
