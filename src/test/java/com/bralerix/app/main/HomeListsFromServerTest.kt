/*
 * Checks two view models against TestContentServer, which is started before each test: the
 * keyboard model's home state moves from 1 to 2 and carries the server's categories, and the
 * wallpaper list model loads one category's page and then asks for no more.
 */
package com.bralerix.app.main

import androidx.test.core.app.ApplicationProvider
import com.bralerix.app.main.keyboard.KeyboardViewModel
import com.bralerix.app.ui.wallpaper.module.Wallpaper
import com.bralerix.app.ui.wallpaper.list.WallpaperListViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.TestContentServer
import testing.awaitValue

/**
 * The home tabs' lists as their view models fetch them from the content server: the keyboard
 * tab's categories, and a wallpaper category's pages.
 */
@RunWith(RobolectricTestRunner::class)
class HomeListsFromServerTest {
    @Before
    fun startServer() {
        TestContentServer.start()
    }

    @Test
    fun theKeyboardTabShowsTheServersKeyboardCategories() {
        val model = KeyboardViewModel(ApplicationProvider.getApplicationContext())
        model.fetchKeyboardsList()
        assertEquals(1, model.homeState.value?.state)
        // awaitValue waits past the state 1 seen right after the fetch; state 2 is the loaded one
        // whose date list carries the categories.
        val state = model.homeState.awaitValue { it.state != 1 }
        assertEquals(2, state.state)
        assertEquals(listOf("Popular", "New"), state.date.map { it.name })
    }

    @Test
    fun aWallpaperCategoryListsItsWallpapersAndAsksNoFurtherAfterTheLastPage() {
        val model = WallpaperListViewModel()
        model.attach("wp_nature")
        model.loadInitial()
        val items = model.items.awaitValue()
        assertEquals(listOf("Forest", "Sea", "Sunset"), items.map { (it as Wallpaper).title })
        assertEquals(false, model.error.value)
        assertEquals(false, model.initialLoading.value)

        model.loadMore()
        // moreItems stays null after loadMore, so the three wallpapers were the last page and
        // nothing further was posted.
        assertEquals(null, model.moreItems.value)
    }
}
