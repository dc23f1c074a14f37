/*
 * Dispatches on kind: 0 maps keyboard events onto the send view model's current tab, 1 forwards a
 * search string as a FixedBoardEvent, 2 returns a filter option without one board, 3 toggles the
 * work-time-only alarm setting, and any other kind handles a Result for RecoverySpaceKeyFragment.
 * Kind 2 returns a new FilterOption; every other kind returns Unit.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.data.source.remote.model.workboard.BoardSuggestDto
import com.jalroro.kakaowork.domain.error.KeyException
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.ui.main.workboard.fixed_board.FixedBoardEvent
import com.jalroro.kakaowork.ui.search.item.FilterOption
import com.jalroro.kakaowork.ui.setting.alarm.AlarmSettingEvent
import com.jalroro.kakaowork.ui.start.signin.e3.admin.RecoverySpaceKeyFragment
import com.jalroro.kakaowork.common.util.showToast

/* compiled from: ConvoInput.kt */
// Shared single-argument callback; kind selects which body runs.
@Suppress("UNCHECKED_CAST")
class ConvoInputLambda2(val target: Any, val kind: Int) : Function1<Any?, Any> {

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val model = target as SendViewModel
                val event = arg as KeyboardEvent
                // Only a Media event changes the tab: visible selects MEDIA, hidden clears it to
                // null; Plus and Emoticon events leave the tab as it is.
                when (event) {
                    is KeyboardEvent.Media -> {
                        if (event.isVisible) {
                            val type = KeyboardDetectorManager.TabType.MEDIA
                            model._currentTab.value = type
                        } else {
                            model._currentTab.value = null
                        }
                    }
                    is KeyboardEvent.Plus, is KeyboardEvent.Emoticon -> Unit
                }
                return Unit
            }
            1 -> {
                val onEvent = target as Function1<Any, Unit>
                // A non-String argument fails the cast before the handler runs.
                onEvent.invoke(FixedBoardEvent.Search(arg as String))
                return Unit
            }
            2 -> {
                val dto = target as BoardSuggestDto
                val option = arg as FilterOption
                // For example, if boards holds A and dto, the returned copy holds only A; the
                // original option is not modified.
                return option.copy(boards = option.boards - dto)
            }
            3 -> {
                (target as AlarmSettingEvent).toggleEnableAlarmOnlyWorkTime(arg as Boolean)
                return Unit
            }
            else -> {
                val fragment = target as RecoverySpaceKeyFragment
                val result = arg as Result<*>
                val succeeded = result.isSuccess
                val binding = fragment.binding
                val tvMismatchedKey: View = binding.tvMismatchedKey
                // The mismatch message is hidden on success and shown on any failure.
                tvMismatchedKey.visibility = if (succeeded) View.GONE else View.VISIBLE
                if (succeeded) {
                    // Restart the app from its launcher activity in a fresh task.
                    val applicationContext = fragment.requireContext().applicationContext
                    val launchIntentForPackage = applicationContext.packageManager
                        .getLaunchIntentForPackage(applicationContext.packageName)
                        ?: throw IllegalStateException("empty launch intent")
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // CLEAR_TASK together with NEW_TASK clears the existing task, so the
                    // relaunched app starts without the current back stack.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    fragment.startActivity(launchIntentForPackage)
                } else if (result.exceptionOrNull() is KeyException) {
                    // A KeyException failure shows the failed_decrpyt_space_key toast;
                    // fragment.context is null once the fragment is detached, and then no toast is
                    // shown.
                    val context = fragment.context
                    if (context != null) {
                        showToast(context, R.string.failed_decrpyt_space_key, Toast.LENGTH_SHORT)
                    }
                } else {
                    // Any other failure falls back to the error_common toast, under the same
                    // context check.
                    val context = fragment.context
                    if (context != null) {
                        showToast(context, R.string.error_common, Toast.LENGTH_SHORT)
                    }
                }
                return Unit
            }
        }
    }
}
