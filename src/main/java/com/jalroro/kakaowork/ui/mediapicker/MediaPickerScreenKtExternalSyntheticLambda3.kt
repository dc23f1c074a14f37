/*
 * Runs a no-argument action on one captured target by kind: kind 0 sets a Boolean state to true,
 * kind 1 fires onClickMention, and others send BoardManageBottomSheetEvent.Close.
 */
package com.jalroro.kakaowork.ui.mediapicker

import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.ui.conversation.message.ConvoInputActions
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageBottomSheetEvent

class MediaPickerScreenKtExternalSyntheticLambda3(val target: Any?, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> (target as MutableState<Boolean>).value = true
            1 -> (target as ConvoInputActions).onClickMention.invoke()
            else -> (target as (Any?) -> Any?).invoke(BoardManageBottomSheetEvent.Close)
        }
    }
}
