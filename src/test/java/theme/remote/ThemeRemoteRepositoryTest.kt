/*
 * Checks ThemeRemoteRepository against the local content server that is started before each test.
 * Each fetch hands its answer to a Recorder, and await drives the main looper until the callback
 * has stored data or an error. The tests read the first themes of a category and the themes of one
 * package. They also check how the server's error for an unknown designer reaches onFailure.
 */
package theme.remote

import android.os.Looper
import app.callback.ApiCallback
import app.error.ApiError
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import exception.ApiException
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class ThemeRemoteRepositoryTest {
    /**
     * Keeps what each callback delivered so the test can read it after await; data and error stay
     * null until their callback runs.
     */
    private class Recorder<T> : ApiCallback<T> {
        var subscribed = false
        var data: T? = null
        var error: ApiError? = null

        override fun onSubscribe(d: Disposable) {
            subscribed = true
        }

        override fun onSuccess(t: T) {
            data = t
        }

        override fun onFailure(error: ApiError) {
            this.error = error
        }

        /** Answers come on the main thread: let it run until one has come. */
        fun await(): Recorder<T> {
            val end = System.currentTimeMillis() + 10_000
            // Stops at the first answer of either kind or after ten seconds. On timeout it returns
            // with both fields still null, so the following !! or assertion fails instead of the
            // test hanging.
            while (data == null && error == null && System.currentTimeMillis() < end) {
                // Robolectric holds work posted to the main thread until its looper is idled, so
                // without this the callback would never run.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return this
        }
    }

    @Before
    fun startServer() {
        TestContentServer.start()
    }

    @Test
    fun storeListsThemesOfACategoryFromTheContentServer() {
        val answer = Recorder<ThemeList>()
        ThemeRemoteRepository().fetchThemeList("vip", answer)
        answer.await()
        assertTrue(answer.subscribed)
        // take(2) fixes the order of the first two themes while letting the server list more.
        assertEquals(listOf("store_pink", "store_blue"), answer.data!!.themeList.take(2).map { it.key })
        assertEquals("Studio", answer.data!!.themeList[0].author.name)
    }

    @Test
    fun themesOfAPackageAndAnUnknownDesignerReachTheCallerAsDataOrError() {
        val byPackage = Recorder<ThemeList>()
        ThemeRemoteRepository().fetchThemesByPackage("theme.store_blue", byPackage)
        assertEquals(listOf("store_blue"), byPackage.await().data!!.themeList.map { it.key })

        // The server's error code goes through the envelope's unwrapping to onFailure, code 0.
        val unknown = Recorder<Designer>()
        ThemeRemoteRepository().fetchDesigner("nobody", unknown)
        unknown.await()
        assertNull(unknown.data)
        assertEquals(0, unknown.error!!.code)
        assertEquals(1, (unknown.error!!.throwable as ApiException).code)
    }
}
