/*
 * Exercises the sticker-suggestion popup's gating and tag loading against Firebase Remote Config
 * defaults. Each test sets only the keys it needs with setDefaultsAsync, and tearDown blanks the
 * popup keys again afterwards. StickerSuggestionState.onStartInput decides editor support from the
 * editor's package, its installed version, its input type and the screen orientation. The state is
 * reached either through a LatinIME service or by building it directly. The tests poll
 * PopupTagsRepository.tags, with a five-second limit, until the expected tags appear.
 */
package popup

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.LatinIME
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestContentServer

@RunWith(RobolectricTestRunner::class)
class StickerTagPopupTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val remote = FirebaseRemoteConfig.getInstance()

    @After
    fun tearDown() {
        remote.setDefaultsAsync(mapOf("popup_support_applications" to "", "popup_tags_url" to "", "popup_show_input" to "", "popup_show_send" to ""))
    }

    /**
     * Registers a package with the shadow PackageManager. Its longVersionCode is what the
     * min_version entries are compared against: 310 against 300 passes, and 800 against 900 fails.
     */
    private fun install(pkg: String, version: Long) {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
    }

    /**
     * Defaults to plain text input. Callers OR in a variation to model a password or email field.
     */
    private fun editor(pkg: String, type: Int = InputType.TYPE_CLASS_TEXT) = EditorInfo().apply {
        packageName = pkg
        inputType = type
    }

    /**
     * Polls every 20 ms until tags is non-empty or 5000 ms have passed. It then copies the set
     * while holding the set's monitor, so callers get a snapshot. If the deadline passes with
     * nothing loaded, it returns an empty set instead of failing.
     */
    private fun awaitTags(repository: PopupTagsRepository): Set<String> {
        val end = System.currentTimeMillis() + 5000
        while (repository.tags.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        return synchronized(repository.tags) { HashSet(repository.tags) }
    }

    @Test
    fun keyboardOffersStickersOnlyInSupportedAppsFromTheirMinimumVersion() {
        remote.setDefaultsAsync(mapOf("popup_support_applications" to
                """[{"package_name":"com.chat.app","min_version":300},{"package_name":"com.old.app","min_version":900}]"""))
        install("com.chat.app", 310)
        install("com.old.app", 800)
        // A real LatinIME is created, so onStartInput reaches its stickerSuggestion the way the
        // system would.
        val ime = Robolectric.buildService(LatinIME::class.java).create().get()

        ime.onStartInput(editor("com.chat.app"), false)
        assertTrue(ime.stickerSuggestion.isEditorSupported)
        assertTrue(ime.stickerSuggestion.canShowOnInput())

        ime.onStartInput(editor("com.old.app"), false)
        assertFalse(ime.stickerSuggestion.isEditorSupported)
        // A package missing from the list is refused whatever its version.
        ime.onStartInput(editor("com.unknown.app"), false)
        assertFalse(ime.stickerSuggestion.isEditorSupported)
    }

    @Test
    fun passwordsEmailsLandscapeAndTheAppItselfGetNoStickers() {
        remote.setDefaultsAsync(mapOf("popup_support_applications" to
                """[{"package_name":"com.chat.app","min_version":0},{"package_name":"${context.packageName}","min_version":0}]"""))
        install("com.chat.app", 1)
        // Builds the state directly, with no keyboard involved.
        val state = StickerSuggestionState(PopupTagsRepository(context), PopupConfigProvider())

        state.onStartInput(editor("com.chat.app", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD))
        assertFalse(state.isEditorSupported)
        state.onStartInput(editor("com.chat.app", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS))
        assertFalse(state.isEditorSupported)
        state.onStartInput(editor(context.packageName))
        assertFalse(state.isEditorSupported)
        state.onStartInput(null)
        assertFalse(state.isEditorSupported)

        state.onStartInput(editor("com.chat.app"))
        assertTrue(state.isEditorSupported)
        // "+land" switches the Robolectric configuration to landscape. The editor that was just
        // accepted is then refused, so the orientation is checked on every onStartInput.
        RuntimeEnvironment.setQualifiers("+land")
        state.onStartInput(editor("com.chat.app"))
        assertFalse(state.isEditorSupported)
    }

    @Test
    fun userSwitchAndRemoteSwitchesDecideWhenItShows() {
        val state = StickerSuggestionState(PopupTagsRepository(context), PopupConfigProvider())
        // With no popup_show_send key, showing on send is allowed. Setting it to "0" turns off
        // only that path, and canShowOnInput stays true.
        assertTrue(state.canShowOnSend())
        remote.setDefaultsAsync(mapOf("popup_show_send" to "0"))
        assertFalse(state.canShowOnSend())
        assertTrue(state.canShowOnInput())

        state.setSuggestionEnabled(false)
        // A new keyboard reads the saved switch back.
        val again = StickerSuggestionState(PopupTagsRepository(context), PopupConfigProvider())
        // The saved user switch also turns off showing on input, which was true before it was
        // cleared.
        assertFalse(again.isSuggestionEnabled)
        assertFalse(again.canShowOnInput())
    }

    @Test
    fun tagsComeFromTheBundledFileUntilTheServerNamesOne() {
        val bundled = PopupTagsRepository(context)
        val tags = awaitTags(bundled)
        // The bundled set must contain these lowercase tags and must hold neither an empty tag nor
        // the capitalised "Love".
        assertTrue("love" in tags && "good night" in tags)
        assertFalse("" in tags || "Love" in tags)
        // Before any server fetch the delay reads 30; after the fetch below it reads 45.
        assertEquals(30, bundled.delayWhenTyping)

        // The tags URL points at the local test server's copy of the tags file, and a tags version
        // is set alongside it.
        remote.setDefaultsAsync(mapOf("popup_tags_url" to TestContentServer.start() + "files/popup/tags.json",
                "popup_tags_version" to "7"))
        // Hiding the popup fetches the tags again, now from the server.
        bundled.onViewHidden()
        val end = System.currentTimeMillis() + 5000
        // Waits for a server-only tag rather than for a non-empty set, because the set already
        // holds the bundled tags.
        while ("pizza" !in bundled.tags && System.currentTimeMillis() < end) Thread.sleep(20)
        // An exact match means the server's tags replaced the bundled ones rather than being
        // merged with them.
        assertEquals(setOf("pizza", "beach"), synchronized(bundled.tags) { HashSet(bundled.tags) })
        assertEquals(45, bundled.delayWhenTyping)
    }
}
