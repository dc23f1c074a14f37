/*
 * Groups the actions a conversation picker screen can trigger; all return nothing except
 * isExternalUser, which answers a Boolean for a given User.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.picker.viewmodel.Pick

interface CreateConvoPickerEvent {
    fun search(query: String)
    fun backPressed()
    fun queryClear()
    fun startShareUrl()
    fun inviteMember()
    fun createConvo()
    fun findDupConvo()
    fun isExternalUser(user: User): Boolean
    fun togglePick(pick: Pick)
}
