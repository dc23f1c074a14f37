/*
 * Routes one of two UI actions by a numeric id, casting its untyped arguments to the types each
 * branch expects; a wrong type throws at the cast. Id 0 builds a name editor sheet from a
 * ProfileEditActivity and a ProfileDto. Any other id treats first as a CertifyDeviceFragment,
 * second as a MutableState holding a Boolean, and argument as a CertifyDeviceEvent. Depending on
 * the event and that Boolean, it shows a recovery request sheet, navigates to the recovery space
 * key screen, shows a confirmation alert, or relaunches the certify request in the view model's
 * scope.
 */
package com.jalroro.kakaowork.ui.user.profile.edit

import android.os.Bundle
import android.view.LayoutInflater

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.profile.ProfileDto
import com.jalroro.kakaowork.databinding.ReqeustUserRecoveryBottomSheetBinding
import com.jalroro.kakaowork.extension.error.showErrorToastHandler
import com.jalroro.kakaowork.internal.ActivityExtLambda5
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceEvent
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragment
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceFragmentLambda5
import com.jalroro.kakaowork.ui.start.signin.e3.device.CertifyDeviceViewModelRequestCertifyToOtherDevice

import io.teltevio.videoroomkit.ui.conference.ConferenceFragmentLambda2
import io.teltevio.videoroomkit.ui.conference.ConferenceFragmentLambda23
import io.teltevio.videoroomkit.ui.conference.ConferenceFragmentLambda3

import kotlinx.coroutines.launch

/**
 * Shared handler: id 0 opens the profile name editor, any other id handles a
 * device certification event for the given fragment.
 */
fun profileEditDispatch(id: Int, first: Any?, second: Any?, argument: Any?) {
    when (id) {
        0 -> {
            val activity = first as ProfileEditActivity
            val dto = second as ProfileDto
            // Inside the factory, the name is capped at 50 characters by both the counter and an
            // input filter, and the dto's name is the prefill; the confirm action is a
            // ConferenceFragmentLambda23 built from the activity and 2.
            SimpleEditTextBottomSheetFactory(
                title = activity.getString(R.string.profile_name),
                text = dto.name,
                hint = activity.getString(R.string.profile_hint_name),
                counterVisible = true,
                counterMaxLength = 50,
                actionConfirmText = ConferenceFragmentLambda23(activity, 2)
            ).create(activity).show()
        }
        else -> {
            val fragment = first as CertifyDeviceFragment
            val state = second as MutableState<*>
            // The when covers the three events shown here, and a null argument fails the cast.
            when (argument as CertifyDeviceEvent) {
                CertifyDeviceEvent.RequestAuthByAdmin -> {
                    // This event only shows the sheet when the state holds true; when it is false,
                    // nothing happens.
                    if (state.value as Boolean) {
                        val context = fragment.context
                        // A fragment that is not attached has a null context, so no sheet is
                        // shown.
                        if (context != null) {
                            val dialog = BottomSheetDialog(context, R.style.BottomSheet)
                            // It is inflated with no parent because setContentView below makes the
                            // root view the dialog's content.
                            val binding = ReqeustUserRecoveryBottomSheetBinding.inflate(
                                LayoutInflater.from(context),
                                null,
                                false
                            )
                            dialog.setContentView(binding.root)
                            // The request button gets a CertifyDeviceFragmentLambda5 built from
                            // the fragment and this dialog, so that listener can reach the dialog.
                            binding.btnRequestConfirm.setOnClickListener(CertifyDeviceFragmentLambda5(fragment, dialog))
                            dialog.show()
                        }
                    }
                }
                CertifyDeviceEvent.RequestOtherAuth -> {
                    if (state.value as Boolean) {
                        val controller = fragment.findNavController()
                        val bundle = Bundle()
                        // The action is looked up on the current destination first, so navigate is
                        // only called from a screen that defines it.
                        val action = controller.currentDestination?.getAction(R.id.action_recovery_space_key)
                        if (action != null) {
                            val currentDestination = controller.currentDestination
                            // Navigation is skipped when the controller already sits at the
                            // action's target, so a repeated event does not push the same screen
                            // twice.
                            if (currentDestination == null || currentDestination.id != action.destinationId) {
                                controller.navigate(R.id.action_recovery_space_key, bundle)
                            }
                        }
                    } else {
                        // When the state is false, an alert asks for confirmation first. Theme
                        // override 0 keeps the builder's default theme, and the cancel and request
                        // buttons get the named callback objects.
                        val builder = MaterialAlertDialogBuilder(fragment.requireActivity(), 0)
                        builder.setTitle(R.string.request_auth_to_admin_title)
                        builder.setMessage(R.string.request_auth_to_admin_desc)
                        builder.setNegativeButton(R.string.cancel, ActivityExtLambda5(ConferenceFragmentLambda2(2)))
                        builder.setOkButton(R.string.request, ConferenceFragmentLambda3(fragment, 3))
                        builder.show()
                    }
                }
                CertifyDeviceEvent.RetryRequest -> {
                    // This branch runs whatever the state holds. Passing showErrorToastHandler as
                    // the launch context routes uncaught failures of the block to it.
                    val viewModel = fragment.viewModel
                    viewModel.viewModelScope.launch(
                        showErrorToastHandler,
                        block = CertifyDeviceViewModelRequestCertifyToOtherDevice(viewModel, true)
                    )
                }
            }
        }
    }
}
