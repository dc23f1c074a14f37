/*
 * Bundles several unrelated no-argument callbacks in one class. The constructor's kind picks both
 * the type the captured target is cast to and the private overload that runs, and the result comes
 * back as Any (Unit for the overloads that return nothing). A kind paired with a target of another
 * type throws ClassCastException when invoked.
 */
package io.teltevio.videoroomkit.ui.conference

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.setting.alarm.TaskNotificationSettingActivity
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment
import io.teltevio.videoroomkit.ui.reaction.ReactionDialog

// Shared lambda; [kind] selects which captured target and behaviour is used.
class ConferenceFragmentLambda3(
    private val target: Any,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return invoke((target as ConferenceFragment))
            1 -> return invoke((target as MutableState<Boolean>))
            2 -> return invoke((target as TaskNotificationSettingActivity))
            3 -> return invoke((target as CertifyDeviceFragment))
            else -> return invoke((target as Function1<WorkStatusTimeBottomSheetDialogFragment.UiEvent, Unit>))
        }
    }

    private fun invoke(fragment: ConferenceFragment): ReactionDialog {
        // A new dialog is built on every call, tied to the service's reaction channel.
        return ReactionDialog(fragment.service.reactionChannel, ConferenceFragmentLambda21(fragment, 0))
    }

    private fun invoke(state: MutableState<Boolean>) {
        state.value = true
    }

    private fun invoke(onUiEvent: Function1<WorkStatusTimeBottomSheetDialogFragment.UiEvent, Unit>) {
        onUiEvent.invoke(WorkStatusTimeBottomSheetDialogFragment.UiEvent.Close)
    }

    private fun invoke(activity: TaskNotificationSettingActivity) {
        activity.finish()
    }

    private fun invoke(fragment: CertifyDeviceFragment) {
        // A null request count counts as zero. A positive count such as 1 means a request is
        // pending, so the call cancels it instead of navigating.
        if ((fragment.viewModel._requestCount.value ?: 0) > 0) {
            fragment.viewModel.cancelRequest()
        } else {
            val navCtlr: NavController = fragment.findNavController()
            val bundle = Bundle()
            // The action is looked up on the current destination only. With no current
            // destination, or no such action there, nothing happens.
            val action: NavAction? = navCtlr.currentDestination?.getAction(R.id.action_request_auth_to_admin)
            if (action != null) {
                val currentDestination = navCtlr.currentDestination
                // Skip navigating when already at the action's destination
                if (currentDestination == null || currentDestination.id != action.destinationId) {
                    navCtlr.navigate(R.id.action_request_auth_to_admin, bundle)
                }
            }
        }
    }
}
