/*
 * Swaps in a HandlerCallback as the callback of the main thread's internal Handler, using
 * reflection on hidden framework classes. installHandlerHook gets the current ActivityThread,
 * reads its mH handler and writes Handler.mCallback on it. A Handler checks mCallback in
 * dispatchMessage before its own handleMessage, so main-thread messages reach HandlerCallback
 * first.
 */
package app.security

import android.annotation.SuppressLint
import android.os.Handler
import java.lang.reflect.InvocationTargetException

object HandlerCallbackInstaller {
    /**
     * Set after the first attempt whether it succeeded or threw, so later calls return at once and
     * never retry.
     */
    private var hookInstalled = false

    @SuppressLint("PrivateApi")
    @JvmStatic
    fun installHandlerHook() {
        if (hookInstalled) return
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread")
            // currentActivityThread is static, so it is invoked with a null receiver.
            val current = activityThreadMethod.invoke(null)
            val field = activityThreadClass.getDeclaredField("mH")
            field.isAccessible = true
            val mhObj = field.get(current)

            val handlerClass = Handler::class.java
            val field1 = handlerClass.getDeclaredField("mCallback")
            field1.isAccessible = true
            // Replaces whatever callback mH already had.
            field1.set(mhObj, HandlerCallback())
            hookInstalled = true
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            hookInstalled = true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            hookInstalled = true
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            hookInstalled = true
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            hookInstalled = true
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            hookInstalled = true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            hookInstalled = true
        }
    }
}
