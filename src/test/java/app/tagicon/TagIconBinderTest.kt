/*
 * Checks setLeftTagIcon and setRightTagIcon on an image view. The first tag in the list picks a
 * side-specific drawable, and a list whose first tag is unknown hides the view.
 */
package app.tagicon

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.test.core.app.ApplicationProvider
import font.icons.design.keyboards.widgets.themes.pink.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagIconBinderTest {
    private val view = AppCompatImageView(ApplicationProvider.getApplicationContext<Context>())

    /**
     * Resource id that the current drawable was loaded from.
     */
    private fun shownResId() = shadowOf(view.drawable).createdFromResId

    @Test
    fun theFirstKnownTagPicksTheSideDrawableAndAnythingElseHides() {
        view.setLeftTagIcon(listOf("hot", "new"))
        assertEquals(View.VISIBLE, view.visibility)
        // hot is the first tag, so new is ignored.
        assertEquals(R.drawable.ic_zallerio_item_tag_left_hot, shownResId())

        view.setRightTagIcon(listOf("cool"))
        assertEquals(R.drawable.ic_zallerio_item_tag_right_cool, shownResId())

        // soon comes before hot, so the known second tag does not keep the view shown.
        for (tags in listOf(null, emptyList(), listOf(""), listOf("soon", "hot"))) {
            // The visibility is reset first, so GONE can only come from the call.
            view.visibility = View.VISIBLE
            view.setLeftTagIcon(tags)
            assertEquals(View.GONE, view.visibility)
        }
    }
}
