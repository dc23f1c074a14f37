/*
 * A DrawerLayout that gives its END drawer custom touch handling while that drawer is open.
 * Touches in the right-hand strip of drawerWidth pixels go to DrawerLayout only once the drag is
 * within 15 degrees of horizontal, so vertical drags there are not intercepted. While that drawer
 * is open, hover events are not intercepted and children's requests to disallow interception are
 * ignored. Calls into DrawerLayout for drawing and interception are wrapped, so their exceptions
 * are logged and become false. An accessibility delegate drops window-state-changed events sent up
 * from children.
 */
package com.jalroro.kakaowork.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.findDrawerWithGravity
import kotlin.math.abs
import kotlin.math.atan2
import timber.log.Timber

class SideDrawerLayout : DrawerLayout {

	/**
	 * Pixel width of the strip at the right edge where touches get gesture tracking while the
	 * drawer is open.
	 */
	private val drawerWidth =
			context.resources.getDimensionPixelSize(R.dimen.conversation_side_menu_width)

	constructor(context: Context, attrs: AttributeSet)
			: super(context, attrs) {
		ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegate())
	}

	val drawerGravity         = GravityCompat.END
	private var initMotionEvent: MotionEvent? = null
	/**
	 * Holds -1 before a gesture is classified and is reset on each ACTION_DOWN. It becomes 1 once
	 * a move counts as horizontal and 0 after a non-horizontal move. UP or CANCEL is intercepted
	 * only in state 1.
	 */
	private var state                 = -1

	/**
	 * A failed child draw is logged and reported as false instead of being thrown.
	 */
	override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
		return kotlin.runCatching {
			super.drawChild(canvas, child, drawingTime)
		}.onFailure { Timber.w(it) }.getOrDefault(false)
	}

	@SuppressLint("NewApi")
	override fun onInterceptHoverEvent(ev: MotionEvent): Boolean {
		Timber.d("${ev.x},${ev.y}")
		val drawer = findDrawerWithGravity(drawerGravity)
		return if (drawer != null && isDrawerOpen(drawer)) false else {
			kotlin.runCatching {
				super.onInterceptHoverEvent(ev)
			}.onFailure { Timber.w(it) }.getOrDefault(false)
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
		return runCatching {
			onInterceptTouchEventInner(this, ev)
		}.onFailure {
				Timber.w(it)
			}.getOrDefault(false)
	}

	/**
	 * Falls back to DrawerLayout's own interception when there is no END drawer, when it is
	 * closed, or when the touch is outside the strip or outside the view's height.
	 */
	private fun onInterceptTouchEventInner(view: View?, event: MotionEvent): Boolean {
		return findDrawerWithGravity(drawerGravity)?.let {
			if(!isDrawerOpen(it)) return super.onInterceptTouchEvent(event)
			view?.let { v ->
				val x = event.x.toInt()
				val y = event.y.toInt()
				if(x < (v.width - drawerWidth) || x > v.width
						|| y < 0 || y > v.height
				) return super.onInterceptTouchEvent(event)
			}
			when(event.actionMasked) {
				MotionEvent.ACTION_DOWN -> {
					state = -1
					// A copy is stored so that later moves can measure their angle from this start
					// point.
					initMotionEvent = MotionEvent.obtain(event)
					false
				}
				// With no stored start, the current event serves as its own start. The offset is
				// then zero, atan2 gives 0, and the move counts as non-horizontal.
				MotionEvent.ACTION_MOVE -> {
					(initMotionEvent ?: MotionEvent.obtain(event)).let {
						val init_x = it.x.toDouble()
						val init_y = it.y.toDouble()
						// Angle from the vertical axis; around 90 degrees means a horizontal drag
						val degree = atan2(
								event.x - init_x,
								event.y - init_y
							) * 180 / Math.PI
						// A drag of dx 10, dy 1 gives about 84 degrees and counts as horizontal,
						// while dx 1, dy 10 gives about 6 and does not. Because of abs, leftward
						// drags count the same as rightward ones, and dx 10, dy -1 gives about 96,
						// still horizontal.
						val value  = abs(degree)
						if (value > 75.0 && value < 105.0) {
							state = 1
							// Both the start and the current event go to DrawerLayout so it sees
							// the whole drag, and its answer for the current event decides
							// interception.
							super.onInterceptTouchEvent(it)
							super.onInterceptTouchEvent(event)
						} else {
							state = 0
							false
						}
					}
				}
				MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
					if (state == 1) {
						super.onInterceptTouchEvent(event)
						true
					} else false
				}
				else -> false
			}
		} ?: super.onInterceptTouchEvent(event)
	}

	/**
	 * While the drawer is open, children cannot block interception, so the gesture handling above
	 * keeps receiving their touches.
	 */
	override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
		findDrawerWithGravity(drawerGravity)?.let {
			if(isDrawerOpen(it)) return
		}

		kotlin.runCatching {
			super.requestDisallowInterceptTouchEvent(disallowIntercept)
		}.onFailure { Timber.w(it) }
	}

	inner class AccessibilityDelegate : AccessibilityDelegateCompat() {

		override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
			// Window-state-changed events from children are dropped, and all other events take the
			// default path.
			return if(event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
				false
			}
			else {
				super.onRequestSendAccessibilityEvent(host, child, event)
			}
		}
	}
}
