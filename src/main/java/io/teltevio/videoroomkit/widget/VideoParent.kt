/*
 * Hosts the video renderer of a RemonParticipant inside a FrameLayout. Every trigger goes through
 * attachRenderer: a participant assignment, a visibility change and attaching to a window.
 * attachRenderer cancels the previous job. When the view is visible, it moves the renderer in and
 * sets its scaling from scaleMode, then launches attachParticipant on MainScope. Detaching cancels
 * the job and clears it, so the next attach starts again.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalroro.kakaowork.R
import com.draroria.sdk.RemonParticipant
import io.videoroom.kit.rendererOf
import io.videoroom.kit.util.moveTo
import io.videoroom.kit.widget.attachParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.webrtc.RendererCommon
import kotlin.properties.Delegates

class VideoParent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    CoroutineScope by MainScope() {
    /**
     * Delegates.observable fires on every assignment, even of the same value, so each set re-runs
     * attachRenderer.
     */
    var participant: RemonParticipant? by Delegates.observable<RemonParticipant?>(null) { _, _, _ ->
        attachRenderer(this)
    }
    companion object {
        @JvmStatic
        fun attachRenderer(parent: VideoParent) {
            // Cancelling first keeps at most one attachParticipant coroutine running per view.
            parent.job?.cancel()
            val participant = parent.participant
            if (participant != null) {
                // The renderer is moved in only while the view is visible, but the job below is
                // launched either way.
                if (parent.isVisible) {
                    val renderer = participant.rendererOf()
                    if (renderer != null) {
                        renderer.moveTo(parent)
                    }
                    participant.rendererOf()
                        ?.setScalingType(
                            when (parent.scaleMode) {
                                1 ->
                                    RendererCommon.ScalingType.SCALE_ASPECT_FIT
                                2 ->
                                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
                                else ->
                                    RendererCommon.ScalingType.SCALE_ASPECT_FILL
                            }
                        )
                }
                parent.job = parent.launch {
                    participant.attachParticipant(parent)
                }
            } else {
                // With no participant the hosted renderer views are removed; the old job was
                // already cancelled above.
                parent.removeAllViews()
            }
        }
    }

    private var job: Job? = null
    /**
     * This starts false, so no renderer is moved in until onVisibilityAggregated reports the view
     * as visible.
     */
    private var isVisible by Delegates.observable(false) { _, _, _ ->
        attachRenderer(this)
    }
    private var scaleMode = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.VideoroomkitVideoParent).run {
            // scale mode: 1 = fit, 2 = balanced, anything else = fill
            scaleMode = getInt(1, 0)
            // The TypedArray must be recycled once the value has been read.
            recycle()
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        this.isVisible = isVisible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The job is null only if the view was never started or was detached, so this avoids
        // launching twice.
        if (job == null && participant != null) {
            attachRenderer(this)
        }
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        job = null
        super.onDetachedFromWindow()
    }
}
