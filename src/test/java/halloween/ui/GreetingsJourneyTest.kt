/*
 * Runs the whole greetings flow against the local content server and the test ad rule.
 * GreetingsFragment is added to a bare FragmentActivity, the detail page is built from the list's
 * first item, and after the unlock the same fragment's adapter is polled until that item shows as
 * held. The list, the detail page and the saved-greetings page all read or write FestivalDBSource,
 * so the steps must run in this order. The second test shows GreentingsRecommendThemeDialog and
 * checks that closing it sets SpecialKeyboardEntry.showState back to true.
 */
package halloween.ui

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.hostentry.SpecialKeyboardEntry
import com.synovik.inputmethod.databinding.DialogRecommendThemeBinding
import halloween.ui.recommend.GreentingsRecommendThemeDialog
import org.robolectric.shadows.ShadowLooper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.festival.HalloweenHelper
import com.bralerix.app.db.FestivalDBSource
import com.bralerix.app.ui.subscribe.SubscribeActivity
import com.synovik.inputmethod.databinding.ActivityHalloweenDetailBinding
import com.synovik.inputmethod.databinding.LayoutGreetingsManagementBinding
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.data.module.FestivalViewItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppAds
import testing.TestContentServer
import testing.waitUntil

/**
 * The greetings job: the list comes from the content server, a greeting is unlocked on its detail
 * page through the rewarded ad (the subscription answering unpaid), and is then copied from the list
 * and kept among the saved greetings.
 */
@RunWith(RobolectricTestRunner::class)
class GreetingsJourneyTest {
    /**
     * JUnit rule for ads; the first test calls its start before building any screen, while the
     * second test never calls it.
     */
    @get:Rule val ads = AppAds()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aGreetingIsListedUnlockedThroughTheRewardCopiedAndKept() {
        // The server must be running before the fragment is added, since the list is loaded from
        // it.
        TestContentServer.start()
        ads.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val greetings = GreetingsFragment()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, greetings).commitNow()
        val list = greetings.requireView().findViewById<RecyclerView>(R.id.rv_festival)
        // The list loads asynchronously. The wait requires more than one item, a visible list and
        // a bound row 0, since the click below needs a view holder at position 0.
        waitUntil { greetings.mFestivalAdapter.itemCount > 1 && list.visibility == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null }
        // Round trip through the category adapter: looking up Morning's position and reading its
        // item back must give the title Morning.
        assertEquals("Morning", greetings.mCategoryAdapter.getPositionByCategory("Morning").let {
            (greetings.mCategoryAdapter.getItem(it) as halloween.data.module.FestivalCategoryViewItem).title })
        val first = greetings.mFestivalAdapter.getItem(0) as FestivalViewItem
        assertFalse(first.locked)

        // A greeting not yet held is not copied.
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(clipboard.hasPrimaryClip())

        // On its detail page the subscription offer shows (unpaid) and opens the store page.
        val detail = Robolectric.buildActivity(HalloweenDetailActivity::class.java,
            HalloweenDetailActivity.newIntent(app, first, first.key, "greetings")).setup().get()
        // The binding is made from the first child of the content frame, so its views are the ones
        // the activity shows.
        val binding = ActivityHalloweenDetailBinding.bind(
            (detail.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        assertEquals(first.content, binding.nameTV.text.toString())
        assertEquals(View.VISIBLE, binding.llVip.visibility)
        binding.llVip.performClick()
        // The store page is read from the detail activity's own shadow, since that activity starts
        // it.
        assertEquals(SubscribeActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)

        // The rewarded ad unlocks it: the page turns to "Apply" and the greeting is saved.
        binding.btnUnlock.performClick()
        waitUntil { binding.btnUnlock.content == app.getString(R.string.apply) }
        assertEquals(app.getString(R.string.festival_detail_unlock_success_tips), binding.tvTips.text.toString())
        waitUntil { runBlocking { FestivalDBSource.getAllReverse() }.orEmpty().any { it.key == first.key } }

        // Back in the list it is held now, and a tap copies its text.
        waitUntil {
            (greetings.mFestivalAdapter.getItem(0) as? FestivalViewItem)?.let { it.key == first.key && it.locked } == true &&
                list.findViewHolderForAdapterPosition(0) != null
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(first.content, clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Among the saved greetings it shows, and deleting it there empties the page.
        val saved = GreetingsManagementFragment()
        // The saved-greetings page replaces the list in the same host, and its adapter must end up
        // with exactly the one saved greeting.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, saved).commitNow()
        val savedBinding = LayoutGreetingsManagementBinding.bind(saved.requireView())
        waitUntil { savedBinding.rv.adapter?.itemCount == 1 }
        // Editing mode is turned on before the delete icon is clicked, and the list is measured
        // and laid out by hand so a view holder exists for row 0.
        saved.setEditing(true)
        savedBinding.rv.measure(0, 0); savedBinding.rv.layout(0, 0, 1080, 1920)
        savedBinding.rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDel).performClick()
        // The empty view is expected straight after the delete, while the removal from storage is
        // only awaited afterwards through HalloweenHelper.getAllLocalList.
        assertEquals(View.VISIBLE, savedBinding.includeEmpty.root.visibility)
        waitUntil { runBlocking { HalloweenHelper.getAllLocalList() }.isEmpty() }
    }

    @Test
    fun theRecommendedThemesDialogListsTheStoresPicksAndGivesTheKeyboardEntryBackOnClose() {
        TestContentServer.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // executePendingTransactions runs right after show so the dialog's view exists before it
        // is bound.
        val dialog = GreentingsRecommendThemeDialog().also {
            it.show(host.supportFragmentManager, "recommend")
            host.supportFragmentManager.executePendingTransactions()
        }
        val binding = DialogRecommendThemeBinding.bind(dialog.requireView())
        waitUntil { binding.rv.adapter?.itemCount == 1 }
        assertEquals(app.getString(R.string.greetings_recommend_title), binding.tvTitle.text.toString())
        // While the dialog is up the keyboard entry state is false; the close below must turn it
        // back to true.
        assertEquals(false, SpecialKeyboardEntry.showState.value)
        binding.rv.measure(0, 0); binding.rv.layout(0, 0, 1080, 1920)
        // The single row's action label is the store name from the server's data.
        assertEquals("Blue Store", binding.rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.action).text.toString())

        binding.ivClose.performClick()
        // The close is only applied once the main looper idles; after that the dialog is either
        // being removed or already detached.
        ShadowLooper.idleMainLooper()
        assertEquals(true, SpecialKeyboardEntry.showState.value)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }
}
