/*
 * Lets the user pan and pinch-zoom the layout's first child by writing scale, a top-left pivot and
 * translation onto that child. Gestures are wired only when the context is ConferenceActivity and
 * the fragment in videoroomkit_content is exactly ZoomableContentFragment; with any other fragment
 * there, touches go to onTouchEvent. Each touch event goes to the scale detector (whose onScale
 * updates scale and translation), then to a GestureDetector built with Listener(this), then to a
 * drag state machine keyed on gestureState. onScale only updates fields, and the child shows them
 * when applyTransform next runs during a drag.
 */
package io.teltevio.videoroomkit.helper

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

import com.jalroro.kakaowork.R

import core.videoroom.kit.helper.Listener
import core.videoroom.kit.ui.conference.ZoomableContentFragment

import io.teltevio.videoroomkit.ui.ConferenceActivity

import kotlin.math.max
import kotlin.math.min

class ZoomableFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), ScaleGestureDetector.OnScaleGestureListener {

    companion object {
        private const val ZERO = 0
    }

    private var gestureDetector: GestureDetector? = null
    /**
     * Factor from the previous onScale call; 0 means there is none, which turns off the sign check
     * there.
     */
    private var lastScaleFactor = 0f
    private var scale = 1f
    private var startX = 0f
    private var startY = 0f
    private var translateX = 0f
    private var translateY = 0f

    init {
        if (context is ConferenceActivity) {
            val fragment =
                context.supportFragmentManager.findFragmentById(R.id.videoroomkit_content)

            // Zooming is only enabled while the zoomable content fragment is shown.
            if (fragment?.javaClass == ZoomableContentFragment::class.java) {
                val scaleDetector = ScaleGestureDetector(context, this)
                gestureDetector = GestureDetector(context, Listener(this))
                setOnTouchListener { _, event ->
                    scaleDetector.onTouchEvent(event)
                    gestureDetector?.onTouchEvent(event)
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            gestureState = GestureState.DRAG
                            // Stores touch minus current offset so a drag continues from where the
                            // child sits: with translateX -200 and a touch at 300, startX is 500,
                            // and moving to 350 gives translateX -150.
                            startX = event.x - translateX
                            startY = event.y - translateY
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            if (gestureState == GestureState.DRAG) {
                                translateX = event.x - startX
                                translateY = event.y - startY

                                // Clamps the pan so the scaled child's edges stay outside the
                                // layout's: with width 1000, child width 1000 and scale 2,
                                // translateX stays within -1000 to 0, and at scale 1 it is pinned
                                // to 0.
                                if (translateX > 0) {
                                    translateX = 0f
                                } else if (translateX + getContentView().width * scale < width) {
                                    translateX = (width - getContentView().width * scale)
                                }
                                if (translateY > 0) {
                                    translateY = 0f
                                } else if (translateY + getContentView().height * scale < height) {
                                    translateY = (height - getContentView().height * scale)
                                }
                                applyTransform()
                                true
                            } else {
                                false
                            }
                        }

                        MotionEvent.ACTION_UP -> {
                            // A DOUBLE_TAP state survives the release; any other state returns to
                            // NONE, so later moves don't pan.
                            if (gestureState != GestureState.DOUBLE_TAP) {
                                gestureState = GestureState.NONE
                            }
                            false
                        }

                        else -> false
                    }
                }
            } else {
                setOnTouchListener { _, event ->
                    onTouchEvent(event)
                }
            }
        }
    }

    private var zoomPivotX = 0f
    private var zoomPivotY = 0f
    var gestureState: GestureState = GestureState.NONE

    /**
     * Needs at least one child.
     */
    private fun getContentView(): View {
        return getChildAt(0)
    }

    private fun applyTransform() {
        val view = getContentView()
        view.scaleX = scale
        view.scaleY = scale
        view.pivotX = 0f
        view.pivotY = 0f
        view.translationX = translateX
        view.translationY = translateY
    }

    enum class GestureState {
        NONE, DRAG, ZOOM, DOUBLE_TAP
    }

    override fun onScale(scaleDetector: ScaleGestureDetector): Boolean {

        val scaleFactor = scaleDetector.scaleFactor
        // A factor whose sign differs from the previous one is skipped, and the stored factor is
        // cleared.
        if (lastScaleFactor != 0f && Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
            lastScaleFactor = 0f
            return true
        }
        // Holds the old scale for the ratio below; from 2, factor 1.5 gives 3, while factor 3 is
        // capped at 5.
        val scale = scale
        this.scale = max(1f, min(scale * scaleFactor, 5f))
        lastScaleFactor = scaleFactor

        val focusX = scaleDetector.focusX
        val focusY = scaleDetector.focusY
        // Keeps the child point under the pinch focus in place: from translation 0, focus 100 and
        // scale 1 to 2, dx is -100, so child x 100 draws at 200 - 100 = 100. Translation is not
        // clamped here.
        val dx = (translateX - focusX) * (this.scale / scale - 1)
        val dy = (translateY - focusY) * (this.scale / scale - 1)
        translateX += dx
        translateY += dy

        return true
    }

    override fun onScaleBegin(scaleDetector: ScaleGestureDetector): Boolean {
        Log.i("@@Avery@@", "onScaleBegin")
        return true
    }

    override fun onScaleEnd(scaleDetector: ScaleGestureDetector) {
        Log.d("@@Avery@@", "onScaleEnd")
    }
}
