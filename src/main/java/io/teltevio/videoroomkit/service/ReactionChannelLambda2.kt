/*
 * Runs one of four callbacks chosen by classId. They forward a ReactionChannel error, refresh the
 * picked-media list, route by certification status and fill a profile redirect URI. Every branch
 * returns Unit.
 */
package io.teltevio.videoroomkit.service

import android.net.Uri
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.e3.CertifyStatus
import com.jalroro.kakaowork.data.source.remote.model.user.SpaceUser
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingFragment
import com.jalroro.kakaowork.ui.user.base.adapter.viewholder.ConvoUserViewHolder

// Merged single-argument lambdas; classId selects the body.
class ReactionChannelLambda2 (private val target: Any, private val classId: Int) : (Any?) -> Any? {
	override operator fun invoke(arg: Any?): Any? {
		return when (classId) {
			0 -> {
				val channel = target as ReactionChannel
				channel.errorEvent.tryEmit(arg as Throwable)
				Unit
			}
			1 -> {
				val activity = target as MediaPickerPagerActivity

				// Only a true argument redraws the adapter and reposts the picked list to
				// observers.
				if (arg as Boolean) {
					activity.adapter.notifyDataSetChanged()
					with(activity.viewModel) {
						_pickedMediaListLiveData.postValue(_pickedMediaList)
					}
				}
				Unit
			}
			2 -> {
				val fragment = target as ApprovalWaitingFragment
				// A null status, or any status other than REPLACE and RENEW, does nothing.
				when (arg as CertifyStatus?) {
					CertifyStatus.REPLACE -> {
						// This branch is skipped entirely while the recovery user-selection dialog
						// is the current destination.
						if (fragment.findNavController().currentDestination?.id != R.id.select_user_dialog_for_recovery) {
							val controller = fragment.findNavController()
							val bundle = Bundle()
							// navigate only when the action exists and does not point at the current destination
							val action = controller.currentDestination?.getAction(R.id.action_replace_spkb)
							// Navigation happens only when the action exists on the current
							// destination and does not lead back to it, which prevents a duplicate
							// push.
							if (action != null && controller.currentDestination?.id != action.destinationId) {
								controller.navigate(R.id.action_replace_spkb, bundle)
							}
							// The hosting activity is finished whether or not navigation happened.
							fragment.activity?.finish()
						}
					}

					CertifyStatus.RENEW -> {
						val controller = fragment.findNavController()
						val bundle = Bundle()
						val action = controller.currentDestination?.getAction(R.id.action_global_certify_device)
						// Uses the same guard as REPLACE, but the activity stays open here.
						if (action != null && controller.currentDestination?.id != action.destinationId) {
							controller.navigate(R.id.action_global_certify_device, bundle)
						}
					}

					else -> {}
				}
				Unit
			}
			else -> {
				val holder = target as ConvoUserViewHolder
				val builder = arg as Uri.Builder
				builder.path("bots/redirect_profile")
				// The item must be a SpaceUser, because its userId fills the user_id parameter.
				builder.appendQueryParameter("user_id", (holder._item as SpaceUser).userId.toString())
				builder.appendQueryParameter("s", "g")
				Unit
			}
		}
	}
}
