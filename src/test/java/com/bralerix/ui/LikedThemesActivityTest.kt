/*
 * Seeds the "theme_likes" preferences with two ThemeLike entries as Gson JSON and opens
 * LikedThemesActivity. It checks that the entry whose last field is 2 comes first, and that
 * tapping it opens ThemeContentActivity with its key and vip flag. It then deletes both rows in
 * edit mode and expects the empty group to show. After the activity pauses, both LikeManager and
 * the stored JSON should be empty.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralerix.theme.like.ThemeLike
import com.google.gson.Gson
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import likes.LikeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LikedThemesActivityTest {
    /**
     * Runs the main looper fifty times with a 5 ms sleep between runs, giving background loading
     * at least about 250 ms to post its results.
     */
    private fun idle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Idles first so pending adapter changes are applied, then lays out at exact phone size so the
     * rows get view holders.
     */
    private fun lay(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun likedThemesAreListedLatestFirstOpenTheirDetailAndAreRemovedInEditMode() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The last field is 1 for "old" and 2 for "new", and "new" is expected at position 0; the
        // fifth field of "new" is true and reaches the detail as key_for_vip.
        val likes = arrayOf(ThemeLike("old", "theme.old", "Old", null, false, 1), ThemeLike("new", "theme.new", "New", null, true, 2))
        context.getSharedPreferences("theme_likes", Context.MODE_PRIVATE).edit()
            .putString("liked_themes", Gson().toJson(likes)).commit()

        val controller = Robolectric.buildActivity(LikedThemesActivity::class.java, Intent(context, LikedThemesActivity::class.java)).setup()
        idle()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.themesRV)
        lay(list)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyLikesGroup).visibility)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeContentActivity::class.java.name, opened.component!!.className)
        assertEquals("new", opened.getStringExtra("key"))
        assertEquals(true, opened.getBooleanExtra("key_for_vip", false))

        // Edit mode shows the delete marks; removing both empties the list and the store.
        activity.findViewById<Toolbar>(com.alex.max.R.id.toolbar).menu.performIdentifierAction(R.id.edit, 0)
        // Each round lays out again, because after a delete the remaining row moves into position
        // 0.
        repeat(2) {
            lay(list)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.deleteBtn).performClick()
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyLikesGroup).visibility)
        // The store is read after pause, with LikeManager and the preferences checked only at that
        // point.
        controller.pause()
        assertFalse(LikeManager.getInstance().isLiked("new"))
        assertEquals("[]", context.getSharedPreferences("theme_likes", Context.MODE_PRIVATE).getString("liked_themes", null))
    }
}
