/*
 * Runs one of seven unrelated actions picked by classId. Each branch casts the captured target to
 * the type it needs and returns that branch's result: the target itself, a newly built scroll
 * listener, a repository lookup, or Unit. A target whose type does not match the chosen classId
 * fails with a ClassCastException.
 */
package com.jalroro.kakaowork.ui.web

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.PagerSnapHelper
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerActivity
import com.jalroro.kakaowork.ui.conversation.docviewer.DocViewerSnapListener
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteNoticeActivity
import com.jalroro.kakaowork.ui.conversation.message.secret_chat_notice.SecretConvoDeleteViewModel
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.PickerViewModel
import com.jalroro.kakaowork.ui.main.bot.BotItemEvent
import com.jalroro.kakaowork.ui.main.workboard.components.postbox.PostBoxActions
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.SnapPagerScrollListener

// Shared no-argument lambda; classId selects which body runs on the captured object.
class NeroWebViewExternalSyntheticLambda3(val target: Any?, val classId: Int) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val context = target as Context
                // This cast succeeds only when the context is itself an Activity, not a wrapper
                // around one.
                return context as Activity
            }
            1 -> {
                val activity = target as DocViewerActivity
                val helper = PagerSnapHelper()
                // The snap helper is attached to the document list before it is wrapped, so the
                // returned listener uses a helper already bound to that list.
                helper.attachToRecyclerView(activity.dataBinding.rvDocumentView)
                val listener = DocViewerSnapListener(activity)
                return SnapPagerScrollListener(helper, listener)
            }
            2 -> {
                val activity = target as SecretConvoDeleteNoticeActivity
                val value = activity.viewModel as SecretConvoDeleteViewModel
                value.kickAllUser()
                return Unit
            }
            3 -> {
                val model = target as PickerViewModel
                val conversationRepository: ConversationRepository = model.conversationRepository
                // The picked-member list is read from the state at the moment of the call, not
                // when the lambda was created.
                val dupConvoListWithPickedMemberIds: List<Long> = model._state.value.dupConvoListWithPickedMemberIds
                return conversationRepository.getDuplicatedConversationWithPickedMembers(
                    model.foregroundAccountId,
                    dupConvoListWithPickedMemberIds
                )
            }
            4 -> {
                (target as Function1<Any?, Any?>).invoke(BotItemEvent.DismissBanner)
                return Unit
            }
            5 -> {
                (target as PostBoxActions).onClickCancel.invoke()
                return Unit
            }
            else -> {
                // Any classId other than 0 to 5 falls through to here.
                return target as MediaPickerActivity
            }
        }
    }
}
