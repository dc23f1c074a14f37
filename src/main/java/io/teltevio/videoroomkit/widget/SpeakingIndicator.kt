/*
 * Draws three bars from a layer drawable, with bar heights that follow an audio level. updateLevel
 * starts a 300 ms decay from the new level down to zero. Each animated value passes through the
 * level setter into Layers, which resizes the bars around the drawable's vertical center.
 */
package io.teltevio.videoroomkit.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.jalroro.kakaowork.R

import kotlin.math.ln

internal class SpeakingIndicator(context: Context, set: AttributeSet?) : AppCompatImageView(context, set, 0) {
    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private val layers by lazy {
        Layers(drawable as LayerDrawable)
    }

    /**
     * audio level
     */
    private var level: Int = 0
        set(value) {
            field = value
            // Before layout the value is only stored; later animated updates draw it.
            if (isLaidOut) {
                layers.applyLevel(value)
            }
        }
    private var isVisibleInConclusion: Boolean = false

    var scaleAnimator: ValueAnimator? = null

    private class Layers(drawable: LayerDrawable) {

        val startBar = drawable.findDrawableByLayerId(R.id.videoroomkit_start_bar)
        val centerBar = drawable.findDrawableByLayerId(R.id.videoroomkit_center_bar)
        val endBar = drawable.findDrawableByLayerId(R.id.videoroomkit_end_bar)
        /**
         * Captured once, so later resizes stay centered on the original line.
         */
        val centerY = drawable.bounds.exactCenterY()

        fun setBoundHeight(drawable: Drawable, height: Int) {
            val halfHeight = height / 2f
            drawable.setBounds(
                drawable.bounds.left,
                (centerY - halfHeight).toInt(),
                drawable.bounds.right,
                (centerY + halfHeight).toInt()
            )
        }

        /**
         * Each range runs from the bar's initial width to its initial height, so a 4×20 bar spans
         * 4..20. The ranges are declared before init, so they are read before applyLevel(0)
         * shrinks the bars.
         */
        private val centerBarRange = centerBar.bounds.run { width()..height() }
        private val sideBarRange = startBar.bounds.run { width()..height() }

        companion object {
            /**
             * @param range actual(target) height range
             * @param arg limited on 0.0 .. 1.0
             */
            private fun interpolate(range: IntProgression, arg: Float) =
                arg.coerceIn(0.0f..1.0f).run { range.first * (1 - this) + range.last * this }
                    .toInt()
        }

        init {
            applyLevel(0)
        }

        fun applyLevel(level: Int) {
            // base-10 logarithm of level / 5
            val arg = (ln((level / 5f).toDouble()) / ln(10.0)).toFloat()
            setBoundHeight(centerBar, interpolate(centerBarRange, arg))
            // Side bars reach full height only near level 89.
            val sideBarArg = arg / 1.25f
            setBoundHeight(startBar, interpolate(sideBarRange, sideBarArg))
            setBoundHeight(endBar, interpolate(sideBarRange, sideBarArg))
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        isVisibleInConclusion = isVisible
    }

    fun updateLevel(newLevel: Int) {
        if (isVisibleInConclusion) {
            // Quieter input is ignored while the decay runs: at animated level 30, an input of 20
            // is dropped but 40 restarts the decay from 40.
            if (level <= newLevel) {
                scaleAnimator?.cancel()
                scaleAnimator = ValueAnimator.ofInt(newLevel, 0).apply {

                    duration = 300
                    addUpdateListener { animation ->
                        level = animation.animatedValue as Int
                    }
                    start()
                }
            }
        }
    }
}
