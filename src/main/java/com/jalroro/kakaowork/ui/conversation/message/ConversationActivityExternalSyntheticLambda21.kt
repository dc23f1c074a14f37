/*
 * Runs one of three unrelated actions, chosen by the classId given at construction, and casts
 * target to the type that branch needs. Id 0 records an event on the conversation activity and
 * opens the login dialog activity. Id 1 calls leaveUnlocked on the post detail screen's
 * gatekeeper. Any other id adds a new phone item to a profile edit section's item list.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Intent
import com.jalroro.kakaowork.common.util.startActivity
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity
import com.jalroro.kakaowork.ui.thirdpary.KakaoLoginDialogActivity
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditPhoneItem
import com.jalroro.kakaowork.ui.user.profile.edit_section.ProfileEditSectionViewModel
import com.jalroro.kakaowork.ui.voice.lobby.VoiceChatLobbyScreenKtTopBar1ExternalSyntheticLambda0
import io.teltevio.flashsync.ConnectionExternalSyntheticLambda2

public final /* synthetic */ class ConversationActivityExternalSyntheticLambda21 public constructor(
    private val target: Any,
    private val classId: Int,
) : () -> Any? {
    public override fun invoke(): Any? {
        // A target whose type does not match its id's branch fails with a ClassCastException.
        when (classId) {
            0 -> {
                val activity = target as ConversationActivity
                activity.event("\ucc44\ud305\ubc29_\uc774\ubaa8\ud2f0\ucf58 \uacc4\uc815\uc5f0\uacb0 \ud074\ub9ad")
                startActivity(activity, Intent(activity, KakaoLoginDialogActivity::class.java))
                return Unit
            }
            1 -> {
                val activity = target as PostDetailActivity
                activity.gatekeeper.leaveUnlocked()
                return Unit
            }
            else -> {
                val model = target as ProfileEditSectionViewModel
                val item = ProfileEditPhoneItem(model.section, "", ConnectionExternalSyntheticLambda2(model, 4))
                val data = model._itemList
                val update = VoiceChatLobbyScreenKtTopBar1ExternalSyntheticLambda0(item, 2)
                // The update function, built with the new item, receives the current list, or an
                // empty list when the LiveData holds none yet. postValue delivers the result on
                // the main thread, so this branch can run on any thread.
                data.postValue(update.invoke(data.value ?: emptyList()))
                return Unit
            }
        }
    }
}
