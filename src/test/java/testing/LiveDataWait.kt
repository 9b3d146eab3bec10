package testing

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (where viewModelScope resumes after a call to the content server) until
 * the LiveData holds a value that [done] accepts; fails after five seconds.
 */
fun <T> LiveData<T>.awaitValue(done: (T) -> Boolean = { true }): T {
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { if (done(it)) return it }
        check(System.currentTimeMillis() < deadline) { "no accepted value within 5 s (last: $value)" }
        Thread.sleep(10)
    }
}

/**
 * Runs the main looper, its clock moving on, until [done] holds (the app's own threads working
 * meanwhile); fails after ten seconds.
 */
fun waitUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within 10 s" }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
}
