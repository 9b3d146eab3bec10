package settings

import android.app.KeyguardManager
import android.content.Context
import androidx.core.os.UserManagerCompat
import com.bralerix.application.AppInstance

/**
 * Whether the keyboard's entries may open the app's features: not while the keyboard shows over a
 * locked screen before the user first unlocked the device (the app's storage is not open yet).
 */
object EntryGuard {

    /** True while the keyboard shows over the lock screen. */
    @JvmStatic
    fun isRestricted(): Boolean {
        val keyguard = AppInstance.getInstance().context
            .getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        return keyguard?.isKeyguardLocked == true
    }

    /** True once the user has unlocked the device since it started. */
    @JvmStatic
    fun isUnlocked(): Boolean = UserManagerCompat.isUserUnlocked(AppInstance.getInstance().context)
}
