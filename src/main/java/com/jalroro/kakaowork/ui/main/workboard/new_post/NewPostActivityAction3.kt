/*
 * Runs one of four no-argument actions chosen by kind, each casting target to the type it needs,
 * so a wrong target and kind pairing fails with ClassCastException on invoke. Kinds 0 and 3 return
 * Unit, while kinds 1 and 2 return a value they read, so callers must cast the Any? result.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.MessageListViewModel
import com.jalroro.kakaowork.ui.mediapicker.DragInput
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusBottomSheetDialogFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.WorkStatusTimeBottomSheetDialogFragment

class NewPostActivityAction3(
    private val target: Any,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as NewPostActivity).viewModel.cancelSelected()
                Unit
            }
            1 -> (target as MessageListViewModel).isSelectionMode
            2 -> (target as MutableState<DragInput?>).value
            else -> {
                // The time sheet is shown through the host activity's supportFragmentManager with
                // tag "time", so it is not a child of this fragment.
                val fragment = target as WorkStatusBottomSheetDialogFragment
                // Epoch seconds truncated to Int, passed as the check-in expiry; for example,
                // 1700000123456 ms becomes 1700000123.
                val nowInSecond = (System.currentTimeMillis() / 1000L).toInt()
                WorkStatusTimeBottomSheetDialogFragment().apply {
                    arguments =
                        bundleOf(
                            "is_check_out_setting_mode" to
                                false,
                            "check_in_expire_time" to
                                nowInSecond,
                        )
                }.show(
                    fragment.requireActivity().supportFragmentManager,
                    "time",
                )
                Unit
            }
        }
    }
}
