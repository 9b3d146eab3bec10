/*
 * Creates one custom theme through ThemeManager, then checks that DiyThemeViewModel lists it. In
 * edit mode, deleting the row posts its key on deleteTheme, empties the list and removes the theme
 * from the manager.
 */
package com.bralerix.app.main.diy.theme

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bralerix.model.CustomTheme2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitValue
import theme.ThemeManager
import java.io.File

/** The DIY tab's list of made themes. */
@RunWith(RobolectricTestRunner::class)
class DiyThemeViewModelTest {

    @Test
    fun aMadeThemeIsListedAndDeletingItEmptiesTheList() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val picture = File(context.filesDir, "bg.png")
        File("src/main/res/drawable/diy_stay_finish.png").copyTo(picture, overwrite = true)
        val made = ThemeManager.getInstance().createCustomTheme(
            CustomTheme2.createDefaultTheme().apply { backgroundImagePath = picture.path })
        ThemeManager.getInstance().refreshThemes()

        val viewModel = DiyThemeViewModel()
        // The wait skips any posted list with no ThemeItem; the made theme is then picked by its
        // key, so other items may share the list.
        val items = viewModel.items.awaitValue { list -> list.any { it is ThemeItem } }
        val item = items.filterIsInstance<ThemeItem>().first { it.key == made.themeKey }
        assertEquals(made.themeKey, item.key)
        assertEquals(false, viewModel.empty.value)

        // In edit mode a row can be deleted: the theme is gone and the list is empty.
        viewModel.openThemeEdit()
        assertTrue(item.isEditing)
        viewModel.deleteItem(item)
        assertEquals(made.themeKey, viewModel.deleteTheme.awaitValue().peekContent())
        // The wait ends only once empty posts true; after it the manager must have lost the theme
        // too.
        viewModel.empty.awaitValue { it }
        assertTrue(ThemeManager.getInstance().customThemes.none { it.themeKey == made.themeKey })
    }
}
