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
