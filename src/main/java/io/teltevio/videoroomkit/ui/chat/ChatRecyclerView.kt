/*
 * Keeps chat content in place when the view's height changes, and hides the soft keyboard on
 * touch. A layout listener scrolls by the change in the bottom edge. When the view grows, it uses
 * verticalScrollOffset to limit how far it scrolls back. The scroll listener adds to that offset
 * while state is not idle. Item 0 counts as the bottom, and scrollToBottom and stayPosition jump
 * the list and reset the offset.
 */
package io.teltevio.videoroomkit.ui.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.teltevio.videoroomkit.helper.hideSoftInputDelayed
import io.teltevio.videoroomkit.helper.launch

import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.abs

import kotlinx.coroutines.Job

class ChatRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Cast once on first use, so a LinearLayoutManager must be set before then, and a later swap
     * is not seen.
     */
    private val linearLayoutManager by lazy {
        layoutManager as LinearLayoutManager
    }

    private var verticalScrollOffset = 0
    /**
     * Moves from idle to any state, from dragging to settling, and back to idle from dragging or
     * settling; a drag reported while settling leaves it settling.
     */
    val state = AtomicInteger(SCROLL_STATE_IDLE)

    init {
        addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            val diff = oldBottom - bottom
            if (oldBottom != bottom) {
                post {
                    // Shrinking by 300 scrolls by 300; growing by 300 with offset -120 scrolls
                    // only -120, otherwise the full -300.
                    val realDiff = if (diff > 0) diff else if (abs(verticalScrollOffset) < abs(diff)) verticalScrollOffset else diff
                    scrollBy(0, realDiff)
                }
            }
        }
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                state.compareAndSet(SCROLL_STATE_IDLE, newState)
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        if (!state.compareAndSet(SCROLL_STATE_SETTLING, newState))
                            state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
                    }
                    SCROLL_STATE_DRAGGING -> {
                        state.compareAndSet(SCROLL_STATE_IDLE, newState)
                    }
                    SCROLL_STATE_SETTLING -> {
                        state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (state.get() != SCROLL_STATE_IDLE) verticalScrollOffset += dy
            }
        })
    }

    fun isBottomVisible() = linearLayoutManager.findFirstVisibleItemPosition() == 0

    private var delayJob : Job? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag cancels this delayed hide, and a release hides the keyboard at once.
                delayJob = hideSoftInputDelayed(delayMillis = 500L, context = context, view = this)
            }
            MotionEvent.ACTION_MOVE -> {
                delayJob?.cancel()
            }
            MotionEvent.ACTION_UP -> {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    fun scrollToBottom() {
        linearLayoutManager.scrollToPosition(0)
        verticalScrollOffset = 0
    }

    fun stayPosition() {
        val topVisibleViewPosition = linearLayoutManager.findFirstVisibleItemPosition()
        // With first visible position 3, item 4 is aligned at offset 0.
        linearLayoutManager.scrollToPositionWithOffset(topVisibleViewPosition + 1, 0)
        verticalScrollOffset = 0
    }
}
