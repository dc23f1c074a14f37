/*
 * Keeps the read-tracking rows of one conversation in step with a membership change, removing rows
 * for members who left and adding rows for members who joined.
 */
package com.jalroro.kakaowork.data.repository

import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ChangedConvoMember

class ConvoMemberChangeHandler(
    private val repository: ConversationRepositoryImpl,
    private val accountId: AccountId,
    private val conversationId: Long
) {
    suspend operator fun invoke(member: ChangedConvoMember) {
        // Empty lists skip the DAO call, so a change with no leavers or joiners touches no rows.
        if (member.leftMember.isNotEmpty()) {
            repository.messageReadInfoDao.delete(accountId, conversationId, member.leftMember)
        }
        if (member.joinedMember.isNotEmpty()) {
            repository.messageReadInfoDao.insert(member.joinedMember.map {
                MessageReadInfoEntity(
                    accountId,
                    conversationId,
                    it,
                    0L
                )
            })
        }
    }
}
