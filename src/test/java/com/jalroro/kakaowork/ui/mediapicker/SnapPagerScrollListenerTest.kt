/*
 * Tests SnapPagerScrollListener against a horizontal RecyclerView of five 100×100 items laid out
 * in a 100×100 viewport, so one item fills the view at a time. The view is moved with
 * scrollToPosition followed by relayout, and onScrolled is called by hand after each step. The
 * test checks that each snapped position is reported once, and that getSnapPosition agrees with
 * the last report.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SnapPagerScrollListenerTest {

    private fun pager(): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        // Each item matches the viewport's size, so exactly one item is laid out
                        // in view.
                        layoutParams = RecyclerView.LayoutParams(100, 100)
                    }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 5
            }
            // Lays out once so children exist before the first onScrolled.
            relayout()
        }
    }

    private fun RecyclerView.relayout() {
        // An exact 100×100 measure followed by layout is what applies a pending scrollToPosition
        // here.
        measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        layout(0, 0, 100, 100)
    }

    @Test
    fun reportsEachNewSnappedPageOnce() {
        val snapped = mutableListOf<Int>()
        val listener = SnapPagerScrollListener(onChangeListener = { snapped.add(it) })
        val recyclerView = pager()

        // Two calls at position 0 report 0 only once.
        listener.onScrolled(recyclerView, 0, 0)
        listener.onScrolled(recyclerView, 0, 0)
        // scrollToPosition takes effect only with the following relayout.
        recyclerView.scrollToPosition(3)
        recyclerView.relayout()
        // The listener gets the 100 dx it would see after scrolling one item width.
        listener.onScrolled(recyclerView, 100, 0)

        // 0 from the first call and 3 after the scroll; the repeated 0 is not reported again.
        assertEquals(listOf(0, 3), snapped)
        assertEquals(3, listener.getSnapPosition(recyclerView))
    }
}
