/*
 * Labels a conversation member row. After the base rendering, it sets statusText and isVisible to
 * mark the local user as "me" or the owner as "owner".
 */
package com.jalroro.kakaowork.ui.conversation.users.viewholder

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.domain.model.conversation.ConversationType
import com.jalroro.kakaowork.domain.model.space.Space
import com.jalroro.kakaowork.domain.model.user.User
import com.jalroro.kakaowork.ui.user.base.viewmodel.UserItemViewModel
import common.work.app.domain.pref.AccountRepository
import org.koin.core.inject

class ConvoUserItemViewModel(val ownerId: Long, val convoType: ConversationType?) : UserItemViewModel(true) {

    val accountProvider: AccountRepository by inject()
    val currentUser: User = accountProvider.localAccount.get().user

    override fun renderUser(user: User, space: Space) {
        super.renderUser(user, space)

        // In a DM, the owner gets the "me" label only when the local user owns the conversation,
        // and is hidden otherwise. In other conversations the owner is labelled "owner": in a
        // group owned by user 3, user 3 shows "owner" even when user 3 is the local user.
        if (ownerId == user.id) {
            if (convoType?.type == ConversationType.DM.type) {
                if (accountProvider.localAccount.get().user.id == ownerId) {
                    statusText.postValue(getString(R.string.user_type_me))
                    isVisible.postValue(true)
                } else {
                    isVisible.postValue(false)
                }
            } else {
                statusText.postValue(getString(R.string.user_type_owner))
                isVisible.postValue(true)
            }
        } else {
            // A non-owner shows "me" only when it is the local account's user. That user is
            // re-read on each render rather than taken from currentUser.
            if (accountProvider.localAccount.get().user.id == user.id) {
                statusText.postValue(getString(R.string.user_type_me))
                isVisible.postValue(true)
            } else {
                isVisible.postValue(false)
            }
        }
    }
}
