/*
 * Dispatches one argument to one of several unrelated callbacks, chosen by classId, with target
 * holding the captured object each body needs. Most bodies cast target and arg to fixed types, act
 * for their side effects and return Unit. Case 0 instead returns a Boolean. Any classId outside 0
 * to 4 falls through to the app-restart body.
 */
package io.teltevio.videoroomkit.service

import android.content.Intent
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.internal.setOkButton
import com.jalroro.kakaowork.ui.conversation.setting.AgitSettingBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.conversation.setting.AgitSettingBottomSheetDialogFragment.AgitEvent
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageEvent
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity
import com.jalroro.kakaowork.ui.search.result.SearchResultViewModel
import com.jalroro.kakaowork.ui.start.signin.e3.admin.ApprovalWaitingFragment
import io.teltevio.videoroomkit.entity.Emoji

// Merged single-argument lambdas; classId selects the body.
class ReactionChannelEnterEmojiLambda (private val target: Any, private val classId: Int) : (Any?) -> Any? {
	override operator fun invoke(arg: Any?): Any? {
		return when (classId) {
			// A predicate that is true when the Emoji's name equals the captured name. This is the
			// same match that ReactionChannel uses when it removes a zero-count emoji.
			0 -> {
				val emojiName = target as String
				(arg as Emoji).emojiName == emojiName
			}
			// Handles settings-sheet events. Certify sends the URL to the view model for
			// validation. Save and Delete each open a confirm dialog whose OK runs the fragment's
			// listener. InvalidUrl shows a long toast.
			1 -> {
				val fragment = target as AgitSettingBottomSheetDialogFragment
				when (val event = arg as AgitEvent) {
					is AgitEvent.Certify -> {
						fragment.viewModel.validateUrl(event.url)
					}
					// 작성완료
					is AgitEvent.Save -> {
						MaterialAlertDialogBuilder(fragment.requireActivity()).apply {
							setMessage(R.string.agit_saved_waring_msg)
							setPositiveButton(android.R.string.ok, fragment.saveConfirmListener(event))
							// The empty cancel handler only closes the dialog and changes nothing.
							setNegativeButton(android.R.string.cancel) { _, _ -> }
						}.show()
					}
					AgitEvent.Delete -> {
						MaterialAlertDialogBuilder(fragment.requireActivity()).apply {
							setMessage(R.string.agit_delete_waring)
							setPositiveButton(android.R.string.ok, fragment.deleteConfirmListener())
							setNegativeButton(android.R.string.cancel) { _, _ -> }
						}.show()
					}
					// 닫기
					is AgitEvent.Cancel -> {
						// A confirm dialog is shown only while there is unsaved writing. Otherwise
						// the sheet is dismissed at once.
						if (event.isWriting) {
							MaterialAlertDialogBuilder(fragment.requireActivity()).apply {
								setTitle(R.string.agit_group_setting)
								setMessage(R.string.agit_group_setting)
								setPositiveButton(
									android.R.string.ok,
									fragment.writingDiscardListener()
								)
								setNegativeButton(android.R.string.cancel) { _, _ -> }
							}.show()
						} else {
							// dismiss.
							fragment.dismiss()
						}
					}
					// url 검증 실패
					AgitEvent.InvalidUrl -> {
						Toast.makeText(
							fragment.requireActivity(),
							R.string.required_certify_waring,
							Toast.LENGTH_LONG
						).show()
					}
				}
				// Returns Unit so that every branch fits the Any? return type of invoke.
				Unit
			}
			2 -> {
				// Turns the raw new title into an OnChangeTitle event for the captured handler.
				val onEvent = target as (BoardManageEvent) -> Unit
				val newTitle = arg as String
				onEvent.invoke(BoardManageEvent.OnChangeTitle(newTitle))
				Unit
			}
			3 -> {
				val context = target as MediaPickerPagerActivity

				val actionName = arg as String
				// Asks for confirmation before the edit is cancelled. The action name is passed on
				// to the OK listener.
				MaterialAlertDialogBuilder(context).apply {
					setMessage(R.string.warning_edit_cancel_dialog_message)
					setOkButton(R.string.btn_confirm, okListener(actionName, context))
					setNegativeButton(R.string.cancel, cancelListener())
				}.show()
				Unit
			}
			4 -> {
				val model = target as SearchResultViewModel

				val fetchedUsers = arg as List<User>
				// Status sync is first enabled for each distinct space, then run for the users.
				// Example: users in spaces [A, A, B] enable [A, B].
				model.syncWorkStatusEnable(
					fetchedUsers.map { user -> user.spaceId }.distinct().toList()
				)

				model.syncWorkStatus(fetchedUsers)
				Unit
			}
			else -> {
				// Restarts the app at its launch activity. NEW_TASK with CLEAR_TASK removes the
				// current back stack. With no launch intent, this throws IllegalStateException.
				val fragment = target as ApprovalWaitingFragment

				val context = fragment.requireContext()

				val intent: Intent = context.applicationContext
					.packageManager
					.getLaunchIntentForPackage(context.applicationContext.packageName)
					?: throw IllegalStateException("empty launch intent")

				intent.apply {
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
				}

				fragment.startActivity(intent)
				Unit
			}
		}
	}
}
