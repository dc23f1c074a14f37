/*
 * Wraps a Material Snackbar whose default content is replaced by an inflated custom layout holding
 * a message and an optional action button. The constructor builds the Snackbar, strips and
 * restyles its layout, and attaches a touch listener that lets the user drag the bar sideways.
 * While dragging, the bar fades with distance. On release it either flings away and dismisses, or
 * slides back. setAction reveals the button, and dismiss is the shared exit for both code and
 * swipes. Nothing in this class calls show, so the bar is shown through the exposed snackbar or
 * view.
 */
package io.teltevio.videoroomkit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout

import io.teltevio.videoroomkit.databinding.VideoroomkitSnackbarBinding
import io.teltevio.videoroomkit.helper.dpToPx

import kotlin.math.abs

/**
 * duration goes to Snackbar.make unchanged, so the Snackbar length constants apply.
 */
class ICLSnackbar(duration: Int, view: View, message: String) {
    internal val context: Context = view.context
    internal val snackbar: Snackbar
    private val snackbarLayout: SnackbarLayout
    internal val binding: VideoroomkitSnackbarBinding

    init {
        // The text is empty because the default message view is removed below and the message is
        // written into the custom binding instead.
        snackbar = Snackbar.make(view, "", duration)
        // Relies on Snackbar.view being a SnackbarLayout; otherwise the cast throws.
        snackbarLayout = snackbar.view as SnackbarLayout
        binding = VideoroomkitSnackbarBinding.inflate(LayoutInflater.from(context), null, false)
        val padding8 = 8.dpToPx(context)
        // Removing every default child first leaves the inflated layout as the only content, and
        // the transparent background with 8dp top padding lets that layout's own look show.
        snackbarLayout.removeAllViews()
        snackbarLayout.setPadding(0, padding8, 0, 0)
        snackbarLayout.setBackgroundColor(ContextCompat.getColor(snackbarLayout.context, android.R.color.transparent))
        snackbarLayout.addView(binding.root, 0)

        // Horizontal swipe: dismiss on a long or fast swipe, otherwise slide back
        binding.videoroomkitSnackbarRootView.setOnTouchListener(object : View.OnTouchListener {
            // Raw screen x at ACTION_DOWN and ACTION_UP, kept on the listener so they persist
            // across the events of one gesture.
            var startX = 0f
            var endX = 0f
            // One tracker per gesture, obtained lazily and recycled at ACTION_UP or ACTION_CANCEL.
            var velocityTracker: VelocityTracker? = null

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // At ACTION_UP this is the lifted finger, whose velocity is read below.
                val pointerId = event.getPointerId(event.actionIndex)
                // Inside this listener the name snackbar refers to the SnackbarLayout, not the
                // Snackbar field, so translation and alpha move the whole bar.
                val snackbar = snackbarLayout
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stops parents from intercepting the horizontal drag; released again at
                        // ACTION_UP or ACTION_CANCEL.
                        snackbar.requestDisallowInterceptTouchEvent(true)
                        startX = event.rawX
                        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                            .also { velocityTracker = it }

                        velocityTracker?.let {
                            it.addMovement(event)
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                            .also { velocityTracker = it }
                        velocityTracker?.let {
                            it.addMovement(event)
                            // rawX is used instead of x because x would shift as the view itself
                            // translates under the finger.
                            val x = event.rawX - startX
                            snackbar.translationX = x
                            // Alpha stays 1 up to 10% of the width, falls linearly to 0 at 60%,
                            // and stays 0 beyond. For example, a drag of 350px on a 1000px bar
                            // gives ratio 0.35 and alpha 1 - 0.25/0.5 = 0.5.
                            val ratio = abs(x / snackbar.measuredWidth)
                            if (ratio < .1f) {
                                snackbar.alpha = 1f
                            } else if (ratio > .6f) {
                                snackbar.alpha = 0f
                            } else {
                                snackbar.alpha = (1f - (ratio - .1f) / (.5f))
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        snackbar.requestDisallowInterceptTouchEvent(false)
                        endX = event.rawX
                        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                            .also { velocityTracker = it }
                        velocityTracker?.let {
                            // 1000 means pixels per second, so the 800 threshold below is 800
                            // px/s.
                            it.computeCurrentVelocity(1000)
                            val velocity = it.getXVelocity(pointerId)
                            // The velocity has already been read, so the tracker can be released
                            // before any animation starts.
                            velocityTracker?.recycle()
                            velocityTracker = null
                            // Dismisses on a drag over half the width or a fast fling. For
                            // example, on a 1000px bar, a 600px drag dismisses, and so does a
                            // 200px drag released at 1200 px/s.
                            if (abs(endX - startX) / snackbar.width > 0.5f || abs(velocity) > 800) {
                                ViewCompat.animate(this@ICLSnackbar.snackbarLayout).run {
                                    // Slides off the screen toward the side the finger moved to.
                                    translationX((if (endX - startX > 0) 1f else -1f) * this@ICLSnackbar.snackbarLayout.width)
                                    setInterpolator(FastOutSlowInInterpolator())
                                    setDuration(250)
                                    setListener(null)
                                    start()
                                }
                                ViewCompat.animate(this@ICLSnackbar.snackbarLayout).run {
                                    alpha(0f)
                                    setDuration(250)
                                    // The Snackbar is dismissed only once the fade finishes;
                                    // dismiss does nothing if the bar is no longer shown by then.
                                    setListener(object : ViewPropertyAnimatorListener {
                                        override fun onAnimationStart(view: View) {

                                        }

                                        override fun onAnimationEnd(view: View) {
                                            dismiss()
                                        }

                                        override fun onAnimationCancel(view: View) {

                                        }
                                    })
                                    start()
                                }
                            } else if (abs(endX - startX) >= 0) {
                                // A short, slow drag animates the bar back to its resting position
                                // at full opacity.
                                ViewCompat.animate(this@ICLSnackbar.snackbarLayout).run {
                                    translationX(0f)
                                    setInterpolator(FastOutSlowInInterpolator())
                                    setDuration(250)
                                    setListener(null)
                                    start()
                                }
                                ViewCompat.animate(this@ICLSnackbar.snackbarLayout).run {
                                    alpha(1f)
                                    setDuration(250)
                                    start()
                                }
                            } else {
                                this@ICLSnackbar.snackbarLayout.translationX = 0f
                                this@ICLSnackbar.snackbarLayout.alpha = 1f
                            }
                        }
                        // Called so that accessibility services still see a click for this touch,
                        // since the listener consumes every event.
                        view.performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        // A cancelled gesture always returns the bar to rest, whatever distance
                        // was dragged.
                        snackbar.requestDisallowInterceptTouchEvent(false)
                        velocityTracker?.recycle()
                        velocityTracker = null
                        ViewCompat.animate(snackbar).translationX(0f).alpha(1f).setDuration(250).setListener(null).start()
                    }
                }
                // Consuming ACTION_DOWN is what keeps the later MOVE and UP events of the gesture
                // coming to this listener.
                return true
            }
        })
        binding.videoroomkitSnackbarMessage.text = message
    }

    /**
     * Guards against dismissing a bar that is already hidden, for example when a swipe fade ends
     * after the duration has elapsed.
     */
    fun dismiss() {
        if (snackbar.isShown) {
            snackbar.dismiss()
        }
    }

    /**
     * Makes the action button visible; calling this again replaces both its text and its listener.
     */
    fun setAction(@StringRes textId: Int, listener: View.OnClickListener)
    {
        binding.videoroomkitSnackbarButton.visibility = View.VISIBLE
        binding.videoroomkitSnackbarButton.setText(textId)
        binding.videoroomkitSnackbarButton.setOnClickListener(listener)
    }

    /**
     * Declared after init so that it is initialized after snackbar is assigned; moving it above
     * the init block would read an unassigned property.
     */
    internal val view: View = snackbar.view

}
