/*
 * Runs one of five no-argument actions chosen by classId. Id 0 logs an analytics event for the
 * logo click on MainActivity's current tab and opens a new SwitchSpaceDialog. Id 1 calls invite on
 * a ConvoInvitePickerViewModel. Id 2 returns the page_view argument of a PostBottomSheetDialog. Id
 * 3 sends BoardListEvent.Back to a captured event handler, and other ids finish
 * FingerDrawActivity.
 */
package com.jalroro.kakaowork.ui.main

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.domain.model.setting.MainTabType
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.ConvoInvitePickerViewModel
import com.jalroro.kakaowork.ui.main.workboard.PostBottomSheetDialog
import com.jalroro.kakaowork.ui.main.workboard.board_list.BoardListEvent
import com.jalroro.kakaowork.ui.mediapicker.FingerDrawActivity
import com.jalroro.kakaowork.ui.multispace.SwitchSpaceDialog
import androidx.collection.dismissDlgIfExist

public final class MainActivityExternalSyntheticLambda6(
    public val captured: Any,
    public val classId: Int
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(): Any {
        when (classId) {
            0 -> {
                val activity = captured as MainActivity
                // failures while logging are ignored
                runCatching {
                    val currentTab = activity.currentTab
                    val tabType = currentTab.tabType
                    // Each tab type maps to a category and action pair; AGIT and WORKBOARD log
                    // under the same category, and all tabs share one action label.
                    val pair = when (tabType) {
                        MainTabType.ME -> "멤버" to "로고 영역 클릭"
                        MainTabType.AGIT -> "워크보드" to "로고 영역 클릭"
                        MainTabType.WORKBOARD -> "워크보드" to "로고 영역 클릭"
                        MainTabType.CONVO_LIST -> "채팅" to "로고 영역 클릭"
                        MainTabType.MORE -> "더보기" to "로고 영역 클릭"
                        MainTabType.APP_LIST -> "Apps" to "로고 영역 클릭"
                    }

                    Analytics.event(
                        pair.first,
                        pair.second,
                        null
                    )
                }

                val fragmentManager = activity.supportFragmentManager
                // Any dialog already registered under the SwitchSpace tag is dismissed first, so
                // repeated clicks leave one dialog, and the new one is shown under that same tag.
                fragmentManager.dismissDlgIfExist("SwitchSpace")
                SwitchSpaceDialog().apply {
                    showsDialog = true
                } .show(activity.supportFragmentManager, "SwitchSpace")
                return Unit
            }
            1 -> {
                (captured as ConvoInvitePickerViewModel).invite()
                return Unit
            }
            2 -> {
                val dialog: PostBottomSheetDialog = captured as PostBottomSheetDialog
                // Yields an empty string both when arguments is null and when the page_view key is
                // absent.
                return dialog.arguments?.getString("page_view", "") ?: ""
            }
            3 -> {
                (captured as Function1<Any, Any?>).invoke(BoardListEvent.Back)
                return Unit
            }
            else -> {
                (captured as FingerDrawActivity).finish()
                return Unit
            }
        }
    }
}
