/*
 * Drives a DrawCharacterView with synthetic touch gestures under Robolectric and checks the
 * strokes it records and its undo, redo and clear state. The stroke helper turns a list of points
 * into one gesture of press, moves and release. The single test lays the view out at 200 by 400
 * and opens a character. It then draws, and walks through undo, redo, a new stroke and a character
 * switch to show when the taken-back strokes are dropped.
 */
package com.bralerix.handwriting.view

import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawCharacterViewTest {

    /**
     * Sends one gesture with each event at time 0 and no meta state: the first point is a press,
     * the last a release, and any points between are moves.
     */
    private fun DrawCharacterView.stroke(vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.size - 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    @Test
    fun strokesAreKeptInAreaUnitsAndCanBeTakenBackUntilTheNextStroke() {
        val view = DrawCharacterView(ApplicationProvider.getApplicationContext())
        // This layout size fixes the touch-to-unit scale that every coordinate asserted below
        // depends on.
        view.layout(0, 0, 200, 400)
        view.setCharacter("a", emptyList(), emptyList())

        // A 200 x 400 area is 1000 units each way: (50, 100) is (250, 250).
        view.stroke(50f to 100f, 100f to 100f, 100f to 200f)
        // single() fails unless exactly one path exists, so the three events must form one stroke.
        val nodes = view.charInfo.paths.single().nodes
        assertEquals("a", view.charInfo.key)
        assertTrue(nodes[0] is PaintNode)
        assertEquals(PathMoveNode(250f, 250f), nodes[1])
        // The move lands at (500, 250). The quad uses the press (250, 250) as its control point
        // and ends halfway to the move, at (375, 250).
        assertEquals(PathQuadNode(250f, 250f, 375f, 250f), nodes[2])
        // The release at (100, 200) becomes (500, 500).
        assertEquals(PathLineNode(500f, 500f), nodes.last())

        view.stroke(10f to 10f, 20f to 20f)
        // Takes back the second stroke only.
        view.undo()
        assertEquals(1, view.charInfo.paths.size)
        assertTrue(view.canRedo())
        view.redo()
        assertEquals(2, view.charInfo.paths.size)

        // A new stroke forgets what was taken back; so does another character.
        view.undo()
        view.stroke(30f to 30f, 40f to 40f)
        assertFalse(view.canRedo())
        view.undo()
        // Hands the one remaining path to the new character as its strokes, which is why the count
        // stays 1.
        view.setCharacter("b", emptyList(), view.charInfo.paths)
        assertFalse(view.canRedo())
        assertEquals(1, view.charInfo.paths.size)
        view.clear()
        assertFalse(view.hasStrokes() || view.canUndo() || view.canClear())
    }
}
