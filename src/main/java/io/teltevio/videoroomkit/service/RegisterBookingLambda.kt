/*
 * Single-argument callback that picks its behaviour by kind, casting target and arg to the types
 * that case expects. Kind 0 reports a flashSync network failure and forwards the error to the
 * service. Kind 1 stores a string in a Compose state. Kind 2 fires the member-invite toggle event.
 * Kind 3 handles back press on the fixed-board screen. Any other kind posts a global search
 * filter.
 */
package io.teltevio.videoroomkit.service

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.main.workboard.board_manage.BoardManageEvent
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardActivity
import com.jalroro.kakaowork.ui.search.SearchKeywordViewModel
import com.jalroro.kakaowork.ui.search.item.SearchFilterItem
import com.jalroro.kakaowork.ui.search.result.SearchResultFragment
import com.jalroro.kakaowork.ui.user.profile.viewer.`ProfileActivity$$ExternalSyntheticLambda10`
import com.jalroro.kakaowork.ui.user.profile.viewer.`ProfileActivity$$ExternalSyntheticLambda11`

import io.teltevio.videoroomkit.VideoRoomKit
import io.teltevio.videoroomkit.tracker.sendFailedToConnectNetwork

/**
 * 여러 단일 인자 콜백을 [kind] 값에 따라 처리하는 함수 객체입니다.
 */
class RegisterBookingLambda(private val target: Any?, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // If a target or arg does not match the class its kind expects, the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val service = target as ConferenceService
                val error = arg as Throwable
                // 네트워크 연결 실패
                sendFailedToConnectNetwork("failed_to_connect_flashsync", "", VideoRoomKit.meetingId)
                // Unlike the booking action's catch path, this path always reports an empty
                // participant sid.
                service.onErrorService(error)
            }
            1 -> {
                val state = target as MutableState<String>
                state.value = arg as String
            }
            2 -> {
                val onEvent = target as (BoardManageEvent) -> Unit
                // 토글 값 자체는 사용하지 않음
                arg as Boolean
                onEvent(BoardManageEvent.ToggleEnableMemberInvite)
            }
            3 -> {
                val activity = target as FixedBoardActivity
                val callback = arg as OnBackPressedCallback
                val viewModel = activity.viewModel
                // A confirmation dialog appears only when the current selection differs from the
                // previously fixed boards. The OK and keep-editing buttons each get their own
                // handler.
                if (viewModel.prevFixedBoard != viewModel.selectedBoards) {
                    // 변경 사항이 있으면 나가기 전에 확인
                    MaterialAlertDialogBuilder(activity)
                        .setMessage(activity.getString(R.string.workboard_desc_fixedboard_edit))
                        .setPositiveButton(android.R.string.ok, `ProfileActivity$$ExternalSyntheticLambda10`(1, callback, activity))
                        .setNegativeButton(R.string.workboard_keep_editing, `ProfileActivity$$ExternalSyntheticLambda11`(1))
                        .show()
                } else {
                    // The callback is disabled first, so that the repeated onBackPressed skips it
                    // and falls through to the default back handling instead of re-entering here.
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> {
                val fragment = target as SearchResultFragment
                val item = arg as SearchFilterItem
                val keywordViewModel: SearchKeywordViewModel = fragment.keywordViewModel
                val viewModel = fragment.viewModel
                // postValue delivers the pair of the current result type and the chosen option to
                // observers asynchronously on the main thread.
                keywordViewModel._globalFilterOption.postValue(Pair(viewModel.searchResultType, item.option))
            }
        }
    }
}
