/*
 * Shows the current participant's display name, switching between the two plates of a
 * ViewSwitcher. setParticipant pushes into a conflated channel, and a flow consumes it once it is
 * started lazily on the first send and tied to viewScope. A new pid with a user fills the hidden
 * plate and switches to it, while a missing user fades out the visible plate.
 */
package io.teltevio.videoroomkit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ViewSwitcher
import androidx.core.view.isVisible
import io.teltevio.videoroomkit.R
import io.teltevio.videoroomkit.databinding.VideoroomkitItemNameplateBinding
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.helper.viewScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

class NameplateView(context: Context?, attrs: AttributeSet?) : ViewSwitcher(context, attrs) {
    var party: Participant? = null

    init {
        val inflater = LayoutInflater.from(context)
        setFactory {
            // Each plate keeps its binding in its tag, so the flow can reach the hidden plate's
            // text view through nextView.
            val binding = VideoroomkitItemNameplateBinding.inflate(inflater, this, false)
            binding.root.apply {
                tag = binding
            }
        }
        context?.obtainStyledAttributes(
            attrs,
            R.styleable.VideoroomkitNamePlate
        )?.apply {
            getInt(0, 0)
            recycle()
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Nothing is shown until a participant with a user arrives.
        currentView.visibility = View.GONE
    }

    private val partyChannel by lazy {
        Channel<Participant?>(Channel.CONFLATED).apply {
            // Only consecutive changes of pid pass, so sending the same participant twice does
            // nothing.
            receiveAsFlow()
                .distinctUntilChangedBy { it?.pid }
                .onEach {
                    val user = it?.user
                    if (user != null) {
                        val binding = nextView.tag as VideoroomkitItemNameplateBinding
                        binding.videoroomkitMainSpeaker.text = user.getModifiedDisplayName()
                        showNext()
                        // party is only replaced here, and a null user leaves the previous value
                        // in place.
                        party = it
                    } else {
                        if (currentView.isVisible) {
                            currentView.startAnimation(outAnimation)
                            currentView.isVisible = false
                        }
                    }
                    if (user != null) {
                        // Waits out both animations before taking the next value. Meanwhile the
                        // conflated channel keeps only the newest participant, so a burst
                        // collapses to its last one.
                        delay(inAnimation.duration + outAnimation.duration)
                    }
                }
                .launchIn(this@NameplateView.viewScope())
        }
    }

    suspend fun setParticipant(participant: Participant?) {
        partyChannel.send(participant)
    }


}
