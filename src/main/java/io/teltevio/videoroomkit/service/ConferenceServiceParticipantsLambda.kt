/*
 * Each call casts target to whatever type the chosen kind needs, so pairing a kind with the wrong
 * target fails with ClassCastException. The participant branch returns a flow that stays live and
 * recomputes, while the other two branches do their work once per call and return either Unit or a
 * finished binding.
 */
package io.teltevio.videoroomkit.service

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.databinding.ProfileActivityBinding
import com.jalroro.kakaowork.ui.user.profile.viewer.ProfileActivity
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

// Kind 0 builds the flow of actual participants, kind 1 runs a wrapped function,
// any other kind inflates the profile screen binding.
class ConferenceServiceParticipantsLambda(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val service = target as ConferenceService
                // combine re-runs the matching whenever either source emits, and
                // distinctUntilChanged drops a list equal to the one emitted before it.
                return combine(
                    service.iclParticipants,
                    service.participantsChannel.participants.asStateFlow()
                ) { connected, known ->
                    // Keeps only the known participants whose pid matches a connected participant
                    val actual = emptyList<io.teltevio.videoroomkit.entity.Participant>().toMutableList()
                    // Output follows the order of connected, not known: connected ids [b, a] with
                    // known pids [a, b] give [b, a]. A connected id with no known pid is skipped,
                    // and when pids repeat the first match wins.
                    for (participant in connected) {
                        known.firstOrNull { participant.id == it.pid }?.let { actual.add(it) }
                    }
                    actual
                }.distinctUntilChanged()
            }
            1 -> {
                (target as () -> Any?).invoke()
                return Unit
            }
            else -> {
                val inflater: LayoutInflater = (target as ProfileActivity).layoutInflater
                // Inflated with no parent and without attaching, so the root stands alone until
                // the caller places it.
                val rootView: View = inflater.inflate(R.layout.profile_activity, null, false)
                var missingId: Int
                // Views are checked in the order app_bar, compose_view, toolbar; the first absent
                // one sets missingId and the later ones are not looked up.
                val appBar: AppBarLayout? = ViewBindings.findChildViewById(rootView, R.id.app_bar)
                if (appBar != null) {
                    val composeView: ComposeView? = ViewBindings.findChildViewById(rootView, R.id.compose_view)
                    if (composeView != null) {
                        val toolbar: Toolbar? = ViewBindings.findChildViewById(rootView, R.id.toolbar)
                        if (toolbar != null) {
                            // The root is cast to CoordinatorLayout, so the layout's root element
                            // must be of that type.
                            return ProfileActivityBinding(rootView as CoordinatorLayout,
                                composeView,
                                toolbar)
                        } else {
                            missingId = R.id.toolbar
                        }
                    } else {
                        missingId = R.id.compose_view
                    }
                } else {
                    missingId = R.id.app_bar
                }
                // The error names the missing view by its resource name rather than its numeric
                // id.
                throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources()
                    .getResourceName(missingId)))
            }
        }
    }
}
