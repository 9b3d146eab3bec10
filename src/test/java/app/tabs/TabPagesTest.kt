/*
 * Inflates the layout of each TabPage from N to Z. It checks that every id a page reports finds a
 * view of the expected class, and that the ids a page leaves out hold -1.
 */
package app.tabs

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabPagesTest {

    @Test
    fun everyPageLayoutHoldsTheViewsItsIdsName() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Nine pages whose layouts have no icon view.
        val withoutIcon = listOf(
            TabPageN.create(), TabPageO.create(), TabPageP.create(), TabPageQ.create(), TabPageR.create(),
            TabPageS.create(), TabPageT.create(), TabPageU.create(), TabPageV.create()
        )
        // Four pages that also name an icon view.
        val withIcon = listOf(TabPageW.create(), TabPageX.create(), TabPageY.create(), TabPageZ.create())
        for (page in withoutIcon + withIcon) {
            // No parent is given, so the root is the layout's own top view.
            val root = LayoutInflater.from(context).inflate(page.layoutId, null)
            // findViewById gives null for a missing id, and null fails the is check just as a view
            // of the wrong class does.
            assertTrue(root.findViewById<TextView>(page.titleId) is TextView)
            assertTrue(root.findViewById<TextView>(page.advertiserId) is TextView)
            assertTrue(root.findViewById<Button>(page.callToActionId) is Button)
            assertTrue(root.findViewById<FrameLayout>(page.optionsViewId) is FrameLayout)
            // Every page reports -1 for both body and media content.
            assertEquals(-1, page.bodyId)
            assertEquals(-1, page.mediaContentId)
            if (page in withIcon) {
                assertTrue(root.findViewById<ImageView>(page.iconId) is ImageView)
            } else {
                assertEquals(-1, page.iconId)
            }
        }
    }
}
