/*
 * Zero-argument callback whose behavior depends on actionId, with modifier and function holding
 * untyped values that are cast back when it is invoked. Id 0 opens the fixed-board setting, id 1
 * asks an ImageDetailActivity's view model to download, and any other id sends a Certify event.
 * Each id must be paired with values of the matching types, or a ClassCastException is thrown at
 * the cast or when the value is used.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.MutableState

import com.jalroro.kakaowork.data.source.remote.model.workboard.UserBoardDto
import com.jalroro.kakaowork.ui.conversation.imagedetail.ImageDetailActivity
import com.jalroro.kakaowork.ui.conversation.setting.AgitSettingBottomSheetDialogFragment

class WorkboardActions(private val actionId: Int, private val modifier: Any, private val function: Any) : () -> Unit {
    override fun invoke() {
        // actionId selects which of the shared callbacks runs
        when (actionId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = modifier as (WorkboardHomeActions) -> Unit
                @Suppress("UNCHECKED_CAST")
                val newValue = (function as List<UserBoardDto>).map { it.board }
                action(WorkboardHomeActions.OpenFixedBoardSetting(newValue))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val metaList = function as List<Nothing>
                val action = modifier as ImageDetailActivity
                action.viewModel.download(metaList)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val function1 = modifier as (AgitSettingBottomSheetDialogFragment.AgitEvent) -> Unit
                @Suppress("UNCHECKED_CAST")
                val newAgitCertifyValue = function as MutableState<String>
                // The event carries the MutableState's value read at invoke time, not its value
                // when this object was built.
                function1(AgitSettingBottomSheetDialogFragment.AgitEvent.Certify(newAgitCertifyValue.value))
            }
        }
    }
}
