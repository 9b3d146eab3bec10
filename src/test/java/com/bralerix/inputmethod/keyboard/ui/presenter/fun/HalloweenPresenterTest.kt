/*
 * Checks that HalloweenPresenter.handleIntent turns the greetings panel's ViewPager to the right
 * page. A FunHalloweenCategoryView is placed in an activity and filled from the content server
 * until it has more than two categories. The presenter is attached to the panel's parent. It is
 * then given one intent naming a greeting key, and another naming a festival title together with
 * an unknown greeting.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.`fun`

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import halloween.ui.FunHalloweenCategoryView
import halloween.ui.adapter.FunFestivalCategoryPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.waitUntil

/** The keyboard's greetings panel opens at the category of the greeting the app asked for. */
@RunWith(RobolectricTestRunner::class)
class HalloweenPresenterTest {

    @Test
    fun handleIntentTurnsThePanelToTheCategoryHoldingTheGreeting() {
        TestContentServer.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The panel gets the funCategoryView id before it is added to the parent that is handed to
        // the presenter.
        val panel = FunHalloweenCategoryView(activity).apply { id = R.id.funCategoryView }
        activity.setContentView(FrameLayout(activity).apply {
            addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, 1200)
        })
        val pager = panel.findViewById<ViewPager>(R.id.viewPager)
        val pages = pager.adapter as FunFestivalCategoryPagerAdapter
        // Categories arrive asynchronously, and page 2 must exist before its category is read.
        waitUntil { pages.count > 2 }
        val wanted = pages.getCategory(2)!!

        val presenter = HalloweenPresenter()
        presenter.attach(panel.parent as ViewGroup, null)
        // Passes the key of the first greeting in category 2.
        presenter.handleIntent(Intent().putExtra("extra_type_halloween", wanted.list.first().key))

        assertEquals(2, pager.currentItem)
        // With an unknown greeting, the festival extra holding category 1's title decides the
        // page.
        presenter.handleIntent(Intent().putExtra("festival", pages.getCategory(1)!!.title)
            .putExtra("extra_type_halloween", "no such greeting"))
        assertEquals(1, pager.currentItem)
    }
}
