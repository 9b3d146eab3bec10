/*
 * Helpers that build ViewModel factories from an Activity or Fragment and let AndroidViewModel
 * code resolve strings and drawables through its Application. Lookups that can fail are wrapped so
 * that they return a fallback value instead of throwing. The network check shows a toast as a side
 * effect.
 */
package app.extension

import android.app.Activity
import android.app.Application
import android.graphics.drawable.Drawable
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider

import com.bralerix.app.ad.BannerAd
import com.bralerix.app.ext.AdViewModelFactory
import com.bralerix.app.ext.ApplicationViewModelFactory
import com.bralerix.app.ext.IntentViewModelFactory
import com.bralerix.application.IMEApplication

import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R

import app.util.NetworkUtils

/**
 * requireActivity throws if the fragment is not attached, so call this only after attachment.
 */
fun Fragment.applicationViewModelFactory(): ViewModelProvider.Factory {
    val activity = requireActivity()
    val application = activity.application
    return ApplicationViewModelFactory(application)
}

fun Activity.applicationViewModelFactory(): ViewModelProvider.Factory {
    val application = application
    return ApplicationViewModelFactory(application)
}

fun Activity.intentViewModelFactory(): ViewModelProvider.Factory {
    return IntentViewModelFactory(intent)
}

/**
 * ad may be null and is passed to the factory as is.
 */
fun Fragment.adViewModelFactory(ad: BannerAd?): ViewModelProvider.Factory {
    return AdViewModelFactory(ad)
}

/**
 * T only selects the Application type that getApplication returns; the string comes from that
 * application's resources.
 */
fun <T : Application> AndroidViewModel.getString2(@StringRes resId: Int): String {
    return getApplication<T>().getString(resId)
}

fun AndroidViewModel.getStringRes(@StringRes resId: Int): String {
    return getString2<Application>(resId)
}

/**
 * A defResId of -1 means no fallback: if resId fails, -1 gives "", and any other defResId is
 * looked up, where a second failure is not caught.
 */
fun AndroidViewModel.getStringOrDefault(@StringRes resId: Int, @StringRes defResId: Int = -1): String {
    return try {
        getString2<Application>(resId)
    } catch (e: Exception) {
        if (defResId == -1) "" else getString2<Application>(defResId)
    }
}

fun AndroidViewModel.getFormattedString(@StringRes resId: Int, vararg format: Any): String {
    // The cast requires the application to be an IMEApplication, and the format arguments fill the
    // resource's placeholders.
    return (getApplication() as IMEApplication).getString(resId, *format)
}

/**
 * Check network status, notify user if network is unavailable.
 *
 * @return Network status, true if network is connected, otherwise false.
 */
fun Activity.checkNetwork(): Boolean {
    val isConnected = NetworkUtils.isNetworkConnected(applicationContext)
    if (!isConnected) {
        Toast.makeText(applicationContext, R.string.network_error, Toast.LENGTH_SHORT).show()
        return false
    }
    return true
}

fun AndroidViewModel.getDrawable(@DrawableRes resId: Int): Drawable? {
    return try {
        // An invalid resource id makes this lookup throw, and the exception is turned into null.
        ContextCompat.getDrawable(getApplication(), resId)
    } catch (e: Exception) {
        null
    }
}
