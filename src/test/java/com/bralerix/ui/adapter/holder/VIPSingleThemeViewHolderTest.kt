/*
 * Exercises VIPSingleThemeViewHolder with a like list seeded in shared preferences. A theme whose
 * key is liked shows the unlike icon and hides the like icon and the action view, while another
 * key shows the like icon. Position 1 hides the start spacer and shows the end one, and the like
 * animation ends with the icons swapped. Auto-load on LikeManager's shared instance is switched on
 * just around the load and switched off before the holder is used.
 */
package com.bralerix.ui.adapter.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.bralerix.theme.like.ThemeLike
import com.google.gson.Gson
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import likes.LikeManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.waitUntil

/** A VIP theme's cell: its like state, its column spacer and the like animation. */
@RunWith(RobolectricTestRunner::class)
class VIPSingleThemeViewHolderTest {

    @Test
    fun aLikedThemeShowsTheLikedIconAndTheLikeAnimationSwitchesTheIcons() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Writes the liked list as JSON under the preferences file and key given here. commit() is
        // synchronous, so the data is stored before the load starts.
        context.getSharedPreferences("theme_likes", Context.MODE_PRIVATE).edit()
            .putString("liked_themes", Gson().toJson(arrayOf(ThemeLike("liked", "theme.liked", "Liked", null, true, 1)))).commit()
        var loaded = false
        LikeManager.getInstance().setAutoLoad(true)
        LikeManager.getInstance().loadThemeLikes { loaded = true }
        // loadThemeLikes reports through its callback, so the flag is polled until the callback
        // fires.
        waitUntil { loaded }
        LikeManager.getInstance().setAutoLoad(false)
        val holder = VIPSingleThemeViewHolder.holder(LayoutInflater.from(context), FrameLayout(context))
        val view = holder.itemView

        holder.setTheme(Theme().apply { key = "liked"; icon = "file:///none.png" })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.unlikeIV).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.likeIV).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.action).visibility)

        // A key outside the liked list brings likeIV back, so setTheme recomputes the like state
        // on each call instead of keeping the previous theme's.
        holder.setTheme(Theme().apply { key = "other" })
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.likeIV).visibility)

        // Position 1 hides the start spacer and shows the end one; only this odd position is
        // checked.
        holder.setHolderPosition(1)
        assertEquals(View.GONE, view.findViewById<View>(R.id.view_space_start).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.view_space_end).visibility)

        var ended = false
        // The animation's end callback is awaited. Afterwards likeIV is hidden and unlikeIV shown,
        // the same state as a liked theme.
        holder.startLikeAnim { ended = true }
        waitUntil { ended }
        assertEquals(View.GONE, view.findViewById<View>(R.id.likeIV).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.unlikeIV).visibility)
    }
}
