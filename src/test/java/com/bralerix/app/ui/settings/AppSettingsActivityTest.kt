/*
 * Opens AppSettingsActivity through its launch helper from a plain host activity, then taps each
 * entry and reads the intent it started from Robolectric's shadow. One test first makes the app's
 * keyboard both enabled and the default input method, and then the keyboard entries open their own
 * screens. The other test leaves the keyboard inactive, and those entries open keyboard setup
 * instead. The first test also builds the opened preference and language screens from their
 * intents to check what they show.
 */
package com.bralerix.app.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.bralerix.app.guide.ThemePackGuideActivity
import com.bralerix.app.main.mine.rate.RateUsDialogFragment
import com.bralerix.ui.LanguageChooserActivity
import com.bralerix.ui.SettingsActivity
import com.synovik.inputmethod.databinding.AppSettingsActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppSettingsActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Opens settings as the app does, from a screen of its own. */
    private fun openSettings(): AppSettingsActivity {
        // Launching from a real host records an intent, which is then used to build the settings
        // activity.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppSettingsActivity.launch(home)
        val started = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(AppSettingsActivity::class.java, started).setup().get()
    }

    /**
     * Binds to the first child of the content view, the layout the activity set.
     */
    private fun binding(activity: Activity) =
        AppSettingsActivityBinding.bind((activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))

    /**
     * Clicks, runs posted work, then pops the most recently started intent, so each tap reads the
     * intent it caused itself.
     */
    private fun tap(activity: Activity, view: View): Intent {
        view.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    private fun activateKeyboard() {
        // The IME class is joined with the package into the package/class form that
        // DEFAULT_INPUT_METHOD holds.
        val ime = "com.android.inputmethod.latin.LatinIME"
        // Sets both the enabled input method list and the default input method.
        shadowOf(context.getSystemService(InputMethodManager::class.java))
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(context.packageName, ime, "Keyboard", null)))
        Settings.Secure.putString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "${context.packageName}/$ime")
    }

    @Test
    fun eachEntryOpensWhatItNames() {
        activateKeyboard()
        val activity = openSettings()
        val b = binding(activity)

        // The dictionary entry opens the system user dictionary settings.
        assertEquals(Settings.ACTION_USER_DICTIONARY_SETTINGS, tap(activity, b.btnDictionary).action)
        val language = tap(activity, b.btnLanguage)
        assertEquals(LanguageChooserActivity::class.java.name, language.component?.className)
        val preference = tap(activity, b.btnPreference)
        assertEquals(SettingsActivity::class.java.name, preference.component?.className)

        val update = tap(activity, b.btnUpdate)
        // The update entry opens the store details page for the app's package.
        assertEquals("market://details?id=font.icons.design.keyboards.widgets.themes.pink.wallpaper", update.dataString)
        val feedback = tap(activity, b.btnFeedback)
        // Feedback composes a mail through SENDTO with a mailto address.
        assertEquals(Intent.ACTION_SENDTO, feedback.action)
        assertEquals("mailto:support@app.example", feedback.dataString)
        assertEquals(ThemePackGuideActivity::class.java.name, tap(activity, b.btnUseGuid).component?.className)
        assertEquals("https://app.example/terms_of_service", tap(activity, b.btnTermsOfService).dataString)
        assertEquals("https://app.example/privacy_policy", tap(activity, b.btnPrivacy).dataString)

        // Rate us shows a dialog fragment rather than starting an activity, so it is found by its
        // tag.
        b.btnRateUs.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("rate") is RateUsDialogFragment)

        // Without a subscription there is nothing to manage, and no consent choice is required here.
        assertEquals(View.GONE, b.btnSubscribeManager.visibility)
        assertEquals(View.GONE, b.btnGdpr.visibility)

        // The keyboard screens that open show the keyboard's preferences and its language.
        val preferences = Robolectric.buildActivity(SettingsActivity::class.java, preference).setup().get()
        // single() fails unless the screen holds exactly one fragment.
        val fragment = preferences.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        assertNotNull(fragment.findPreference("pref_emoji_prediction"))
        val languages = Robolectric.buildActivity(LanguageChooserActivity::class.java, language).setup().get()
        val list = languages.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Exactly one language is marked as chosen.
        assertEquals(1, list.checkedItemCount)
    }

    @Test
    fun keyboardEntriesAskForKeyboardSetupFirstWhileTheKeyboardIsNotActive() {
        // activateKeyboard is not called, and Robolectric gives each test fresh system settings,
        // so the keyboard is inactive here.
        val activity = openSettings()
        val b = binding(activity)
        for (entry in listOf(b.btnDictionary, b.btnLanguage, b.btnPreference)) {
            // Each of the three keyboard entries leads to SetupKeyboardActivity.
            assertEquals(SetupKeyboardActivity::class.java.name, tap(activity, entry).component?.className)
        }
    }
}
