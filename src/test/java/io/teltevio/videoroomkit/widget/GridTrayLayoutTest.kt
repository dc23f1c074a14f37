/*
 * Builds a GridTray under Robolectric with a number of participants and an optional screen share,
 * then reads the grid's span count after a layout pass, the share panel's visibility and the
 * contents guideline's percent. Participants go in before the share each time, and the landscape
 * cases differ only by the land qualifier.
 */
package io.teltevio.videoroomkit.widget

import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The conference grid's columns, and the share panel and guideline, by participants and screen share. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GridTrayLayoutTest {

    /**
     * Only the name differs between users; the other fields are null, zero or empty.
     */
    private fun user(name: String) = User(null, null, null, 0L, name, "", "")

    /**
     * The share's pid p0 is the same as the first participant's made below.
     */
    private val share = ScreenShare("room", "p0", user = user("n0"))

    /**
     * Participants p0 up to p(count - 1), each with a matching key and name, all in the room
     * "room".
     */
    private fun participants(count: Int) = List(count) {
        Participant(pid = "p$it", key = "k$it", roomId = "room", user = user("n$it"))
    }

    private fun tray(count: Int, screenShare: ScreenShare?): GridTray {
        val tray = GridTray(RuntimeEnvironment.getApplication())
        tray.updateFsEvent(participants(count))
        tray.bindScreenShare(screenShare)
        return tray
    }

    private fun spans(count: Int, screenShare: ScreenShare?): Int {
        val recycler = tray(count, screenShare).binding.rvCards
        val manager = recycler.layoutManager as GridLayoutManager
        // Runs a layout pass by hand, since the tray is never attached or measured, so any span
        // change made during layout is in place before spanCount is read.
        manager.onLayoutChildren(recycler.Recycler(), RecyclerView.State())
        return manager.spanCount
    }

    @Test
    fun portraitColumns() {
        assertEquals(1, spans(1, null))
        assertEquals(1, spans(2, null))
        assertEquals(2, spans(3, null))
        // With a share, two participants take two columns, where without one they take one.
        assertEquals(2, spans(2, share))
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeColumns() {
        assertEquals(1, spans(1, null))
        assertEquals(2, spans(4, null))
        assertEquals(3, spans(6, null))
        // Columns go 1, 2, 3, 4 as participants go 1, 4, 6, 7.
        assertEquals(4, spans(7, null))
        // In landscape a share puts three participants in one column.
        assertEquals(1, spans(3, share))
    }

    private fun guide(tray: GridTray) =
        (tray.binding.videoroomkitContentsGuideline.layoutParams as ConstraintLayout.LayoutParams).guidePercent

    @Test
    fun sharePanelAndGuideline() {
        val alone = tray(1, null)
        assertEquals(View.VISIBLE, alone.binding.videoroomkitSharePanel.visibility)
        // A lone participant shows the share panel with the guideline at the middle; two
        // participants hide it and move the guideline to 0.
        assertEquals(0.5f, guide(alone))
        val two = tray(2, null)
        assertEquals(View.GONE, two.binding.videoroomkitSharePanel.visibility)
        assertEquals(0.0f, guide(two))
        // With a share the guideline sits at 0.7 for two participants and at 0.5 for three.
        assertEquals(0.7f, guide(tray(2, share)))
        assertEquals(0.5f, guide(tray(3, share)))
    }
}
