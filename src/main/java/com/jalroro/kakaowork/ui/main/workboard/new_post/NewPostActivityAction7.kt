/*
 * Runs one of three no-argument actions chosen by kind. Kind 0 opens the link sheet for the post
 * editor. Kind 1 returns true while fewer than 100 messages are selected, so 99 gives true and 100
 * gives false. Any other kind clears a String? state to an empty string.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import android.widget.Toast
import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.main.workboard.components.BoardLinkApplyBottomSheet

import io.teltevio.videoroomkit.ui.conference.ConferenceFragmentAction11
import com.jalroro.kakaowork.ui.setting.admin.AdminSettingActivityAction0

import com.jalroro.kakaowork.common.util.showToast

class NewPostActivityAction7(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val activity = target as NewPostActivity
                // With no link selected and an empty selection, where start equals end (for
                // example, both 5), there is nothing to link, so only a toast appears.
                if (!activity.binding.editor.linkSelected.value && activity.binding.editor.selectionStart == activity.binding.editor.selectionEnd) {
                    activity.showToast(R.string.workboard_select_text_to_apply_link, Toast.LENGTH_SHORT)
                } else {
                    when (activity.binding.editor.linkSelected.value) {
                        // An existing link opens the sheet filled with its URL and a removal
                        // action, NewPostActivityAction20 kind 0, which deletes the link span. New
                        // text opens it with no URL and no removal action.
                        true ->
                            BoardLinkApplyBottomSheet(
                                activity.binding.editor.currentLinkUrl,
                                ConferenceFragmentAction11(activity, 2),
                                NewPostActivityAction20(activity, 0),
                                true,
                            ).show(activity)

                        else ->
                            BoardLinkApplyBottomSheet(
                                null,
                                AdminSettingActivityAction0(activity, 2),
                                null,
                                false,
                            ).show(activity)
                    }
                }
                Unit
            }

            1 -> (target as MessageListViewModel).selections.value.size < 100
            else -> {
                (target as MutableState<String?>).value = ""
                Unit
            }
        }
}
