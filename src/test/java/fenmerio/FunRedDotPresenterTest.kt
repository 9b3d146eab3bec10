/*
 * Builds a fun panel by hand: a FunContainerView with GIF and TEXT_ART pages, plus a bar of two
 * tabs. Each tab gets a FunRedDotPresenter with its red dot type. Clicking a tab should show its
 * page, hide the other page, leave only that tab's button selected and hide its dot. The cleared
 * state must be saved in RedDotManager and PrefUtils. A later FUN_BOTTOM_CHECK_RD event must leave
 * both dots hidden, and detach must unregister the presenter from EventBus.
 */
package fenmerio

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import com.bralerix.inputmethod.keyboard.ui.model.FunModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import event.EventMessage
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reddot.RedDotManager
import util.PrefUtils

/** The fun panel's bottom bar tabs: each opens its page, keeps one tab selected and clears its dot. */
@RunWith(RobolectricTestRunner::class)
class FunRedDotPresenterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each tab holds the button and dot the presenter looks up, with the dot hidden at first; it
     * joins bar so both tabs share one parent.
     */
    private fun tab(bar: LinearLayout) = FrameLayout(context).apply {
        addView(ImageButton(context).apply { id = R.id.fun_bottom_image })
        addView(ImageView(context).apply { id = R.id.fun_bottom_red_dot; visibility = View.GONE })
        bar.addView(this)
    }

    @Test
    fun aTabOpensItsPageSelectsItselfAloneAndItsRedDotStaysCleared() {
        // The container id and the pages' FunType tags are what the presenter uses to find the
        // page to show.
        val content = FunContainerView(context).apply { id = R.id.container_view }
        val gifPage = FrameLayout(context).apply { tag = FunModel.FunType.GIF }
        val artPage = FrameLayout(context).apply { tag = FunModel.FunType.TEXT_ART }
        content.addView(gifPage)
        content.addView(artPage)
        val bar = LinearLayout(context)
        val panel = LinearLayout(context).apply { addView(content); addView(bar) }
        val gifTab = tab(bar)
        val artTab = tab(bar)
        val gif = FunRedDotPresenter(FunModel.FunType.GIF)
        val art = FunRedDotPresenter(FunModel.FunType.TEXT_ART)
        gif.attach(gifTab, FunModel(RedDotManager.RedDotType.RD_KB_GIF))
        art.attach(artTab, FunModel(RedDotManager.RedDotType.RD_KB_DIY_TEXT_ART))
        try {
            val gifDot = gifTab.findViewById<View>(R.id.fun_bottom_red_dot)
            val artDot = artTab.findViewById<View>(R.id.fun_bottom_red_dot)
            // Both dots begin GONE, and attach makes them visible, so the dot state comes from the
            // model's red dot type and not from the layout.
            assertEquals(View.VISIBLE, gifDot.visibility)
            assertEquals(View.VISIBLE, artDot.visibility)

            val artButton = artTab.findViewById<ImageButton>(R.id.fun_bottom_image)
            val gifButton = gifTab.findViewById<ImageButton>(R.id.fun_bottom_image)
            artButton.performClick()
            assertEquals(View.VISIBLE, artPage.visibility)
            assertEquals(View.GONE, gifPage.visibility)
            assertTrue(artButton.isSelected)
            assertFalse(gifButton.isSelected)
            assertEquals(View.GONE, artDot.visibility)
            // RedDotManager must report state 2 for the art type after the click, and the art pref
            // flag must now be true.
            assertEquals(2, RedDotManager.getState(RedDotManager.RedDotType.RD_KB_DIY_TEXT_ART))
            assertTrue(PrefUtils.getBoolean(context, "pref_has_show_text_art_red_dot", false))

            gifButton.performClick()
            assertTrue(gifButton.isSelected)
            assertFalse(artButton.isSelected)
            assertEquals(View.VISIBLE, gifPage.visibility)
            // The GIF tab's cleared mark is stored as the string "1" under its own pref key,
            // unlike the boolean used for art.
            assertEquals("1", PrefUtils.getString(context, "emoji_gif_tab_red", "0"))

            // A refresh of the dots keeps both cleared.
            EventBus.getDefault().post(EventMessage(EventMessage.Type.FUN_BOTTOM_CHECK_RD))
            assertEquals(View.GONE, gifDot.visibility)
            assertEquals(View.GONE, artDot.visibility)
        } finally {
            // Detaching in finally keeps a failed assertion from leaving presenters subscribed to
            // the default EventBus for later tests.
            gif.detach()
            art.detach()
        }
        assertFalse(EventBus.getDefault().isRegistered(gif))
    }
}
