/*
 * Tints the check-out marker on a message's profile view with the conversation's background color,
 * applying it again each time the flow from observeConvoBg emits for this account and
 * conversation.
 */
package com.jalroro.kakaowork.ui.conversation.message.adapter.binder

import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collectLatest
import com.jalroro.kakaowork.internal.colorRes
import com.jalroro.kakaowork.ui.conversation.message.adapter.MessageHolder

internal class ProfileBindConvoBgObserver(
    private val binder: ProfileBinder,
    private val item: MessageHolder
) {

    suspend fun observe() {
        binder.run {
            observeConvoBg(
                accountId = accountId,
                convoId = item.message.convoId
            ).collectLatest {
                profileBinding.flCheckOut.run {
                    this.backgroundTintList = ContextCompat
                        .getColorStateList(profileBinding.rootView.context, colorRes(it))
                }
            }
        }
    }
}
