/*
 * Toggles a CoordinatorLayout child in and out on touch, and hides it again after five seconds
 * without interaction. onTouchEvent flips the shared isShown flag and schedules the hide on the
 * main-thread scope. onInterceptTouchEvent restarts that timer on each finger lift while the child
 * is shown. animateBarVisibility applies the change as a padding change or as a slide.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.jalroro.kakaowork.R
import io.teltevio.videoroomkit.helper.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ImmersiveBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs), CoroutineScope by MainScope() {
    private var hiding: Job? = null

    private fun animateBarVisibility(child: View, isVisible: Boolean) {
        isShown = isVisible
        if (child.tag == child.context.getString(R.string.videoroomkit_pannel_chat_preview)) {
            // Horizontal padding stays at 16 dp, while bottom padding is 8 dp when shown and 16 dp
            // when hidden, so this child shifts instead of sliding.
            val padding = 8.dpToPx(child.context).times(2)
            child.setPadding(padding, 0, padding, 8.dpToPx(child.context).times(if (isVisible) 1 else 2))
        } else {
            child.animate().apply {
                interpolator = DecelerateInterpolator()
                duration = 300L
                if (isVisible) {
                    translationX(0f)
                    translationY(0f)
                } else {
                    val lp = child.layoutParams as CoordinatorLayout.LayoutParams
                    // START and END become LEFT and RIGHT for the child's layout direction, so
                    // hiding slides toward the correct edge in right-to-left layouts.
                    val gravity = Gravity.getAbsoluteGravity(lp.gravity, child.layoutDirection)
                    // The child moves by its own size toward its gravity edge, so a 120 px tall
                    // BOTTOM child ends 120 px lower. A centered or unset axis gets no
                    // translation.
                    when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                        Gravity.TOP -> translationY(-child.height.toFloat())
                        Gravity.BOTTOM -> translationY(child.height.toFloat())
                    }
                    when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                        Gravity.LEFT -> translationX(-child.width.toFloat())
                        Gravity.RIGHT -> translationX(child.width.toFloat())
                    }
                }
            }.start()
        }
    }

    private var isShown = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {

        // A finger lift while the child is shown pushes the auto-hide back to five seconds after
        // this lift.
        if (ev.action == MotionEvent.ACTION_UP && isShown) {
            hiding?.cancel()
            hiding = launch {
                delay(5000L)
                hiding?.cancel()
                animateBarVisibility(child, false)
            }
        }
        return false
    }

    companion object {
        /**
         * onTouchEvent compares against this by reference and ignores the stored event while the
         * child is shown.
         */
        var reveille: MotionEvent? = null
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        // The event that revealed the bars must not toggle them away again
        if (ev == reveille && isShown) {
            return false
        }

        when {
            isShown -> {
                hiding?.cancel()
                animateBarVisibility(child, false)
            }
            else -> {
                hiding?.cancel()
                animateBarVisibility(child, true)
                hiding?.cancel()
                // After showing, the child hides again in five seconds unless a later touch
                // cancels or replaces this job.
                hiding = launch {
                    delay(5000L)
                    hiding?.cancel()
                    animateBarVisibility(child, false)
                }
            }
        }
        return false
    }

}
