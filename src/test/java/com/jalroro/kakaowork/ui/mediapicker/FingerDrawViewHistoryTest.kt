/*
 * Tests FingerDrawView's stroke history through its listener: each onHistoryChanged call is
 * appended to history as (canUndo, canRedo, isEmpty), and the tests check the last entry. view
 * lays out a 400×400 view and draws it once before any touch arrives, and stroke sends one
 * horizontal swipe at height y through onTouchEvent. The first test checks that a stroke drawn
 * while paintsCount is below paths.size drops the kept path above it. The second checks that
 * clearing an eraser stroke empties the history and counts one reset.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import com.jalroro.kakaowork.ui.mediapicker.widget.FingerDrawView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class FingerDrawViewHistoryTest {

    /**
     * JUnit creates a new test class instance for each test, so each test starts with an empty
     * history.
     */
    private val history = mutableListOf<Triple<Boolean, Boolean, Boolean>>()

    /**
     * Built with an empty attribute set; the other listener callbacks are left empty.
     */
    private fun view() = FingerDrawView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()).apply {
        listener = object : FingerDrawView.DrawListener {
            override fun onHistoryChanged(canUndo: Boolean, canRedo: Boolean, isEmpty: Boolean) {
                history.add(Triple(canUndo, canRedo, isEmpty))
            }
            override fun onStrokeStarted() {}
            override fun onStrokeEnded() {}
            override fun onBitmapError() {}
        }
        // Gives the view its 400×400 size before the first draw.
        layout(0, 0, 400, 400)
        // the first draw sizes the canvas bitmaps
        draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))
    }

    /**
     * Every event shares the timestamp t and the height y: a DOWN at x=50, MOVEs at 60, 120, 180
     * and 240, then an UP at 240, with meta state 0.
     */
    private fun FingerDrawView.stroke(y: Float) {
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) = onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 50f)
        for (x in listOf(60f, 120f, 180f, 240f)) send(MotionEvent.ACTION_MOVE, x)
        send(MotionEvent.ACTION_UP, 240f)
    }

    @Test
    fun strokesAreCommittedAndAStrokeAfterUndoDropsTheRedoEntries() {
        val view = view()
        // A view with no strokes is clean.
        assertTrue(view.isClean)

        view.stroke(100f)
        view.stroke(200f)
        // Two strokes give two paths, both counted, with undo possible, nothing to redo and a
        // non-empty canvas.
        assertEquals(2, view.paths.size)
        assertEquals(2, view.paintsCount)
        assertEquals(Triple(true, false, false), history.last())

        // what the activity's undo leaves: one path still kept for redo
        view.paintsCount = 1
        // notifyHistoryChanged is called explicitly after setting paintsCount; the entry then
        // shows redo as possible.
        view.notifyHistoryChanged()
        assertEquals(Triple(true, true, false), history.last())

        // With 2 paths and paintsCount 1, a new stroke leaves 2 paths and paintsCount 2, so the
        // kept path was dropped before the new one was added, and redo is false again.
        view.stroke(300f)
        assertEquals(2, view.paths.size)
        assertEquals(2, view.paintsCount)
        assertEquals(Triple(true, false, false), history.last())
        assertFalse(view.isClean)
    }

    @Test
    fun clearingEmptiesTheHistoryAndCountsAReset() {
        val view = view()
        // Eraser strokes are recorded as paths as well, giving one path here.
        view.penType = FingerDrawView.PenType.ERASER
        view.stroke(100f)
        assertEquals(1, view.paths.size)

        // clearCanvas(true) removes the path, raises resetCount to 1, reports no undo, no redo and
        // an empty canvas, and leaves the view clean.
        view.clearCanvas(true)
        assertEquals(0, view.paths.size)
        assertEquals(1, view.resetCount)
        assertEquals(Triple(false, false, true), history.last())
        assertTrue(view.isClean)
    }
}
