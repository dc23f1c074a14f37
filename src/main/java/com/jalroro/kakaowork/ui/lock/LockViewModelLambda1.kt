/*
 * Packs three unrelated callbacks behind one function type and picks the behaviour by classId.
 * Branch 0 gives a new-passcode confirmation subtitle for a LockViewModel, branch 1 handles a link
 * click from a ComposeView, and the last branch resets message selections in a
 * ConversationActivity. target must be the type the classId expects, or the cast throws.
 */
package com.jalroro.kakaowork.ui.lock

import androidx.compose.ui.platform.ComposeView
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.common.util.colorize
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.conversation.message.ConversationActivity
import com.jalroro.kakaowork.ui.web.RedirectActivity

class LockViewModelLambda1(
    private val target: Any,
    private val classId: Int
) : Function1<Any?, Any?> {

    /**
     * Any classId other than 0 or 1 falls through to the conversation branch, and every branch
     * casts value, so a value of the wrong type, or null, throws on the cast.
     */
    override operator fun invoke(value: Any?) = when (classId) {
            0 -> {
                val model = target as LockViewModel

                // A count of 0 gives the plain instruction, and any other count gives the retry
                // text in error colour.
                if (value as Int == 0) {
                    model.context.getString(R.string.instruction_confirm_new_password)
                } else {
                    model.context.getString(R.string.instruction_retry_password)
                        .colorize(model.context.getColor(R.color.error))
                }
            }
            1 -> {
                val view = target as ComposeView

                Analytics.event(
                    "모아보기",
                    "링크 아이템 클릭",
                    null
                )

                // value must be the link string that the redirect intent is built from.
                startActivity(view.context, RedirectActivity.getIntent(view.context, value as String))

                Unit
            }
            else -> {
                val activity = target as ConversationActivity

                // true clears capture selections through the view model, and false empties the
                // selections state directly.
                if(value as Boolean) {
                    activity.messageViewModel.clearAllCaptureSelections()
                } else {
                    activity.messageViewModel._selections.value = emptySet()
                }

                Unit
            }
        }

}
