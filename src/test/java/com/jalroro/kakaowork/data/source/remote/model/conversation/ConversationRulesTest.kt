/*
 * Checks `canLeave`, `canInvite` and `canLockInput` of `Conversation` across its type, owner flag,
 * member count, invitable flag, status and id. Each test maps a list of conversations to booleans
 * and compares the result position by position with the expected list.
 */
package com.jalroro.kakaowork.data.source.remote.model.conversation

import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType.DM
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType.GROUP
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType.ME
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType.ORG_GROUP
import org.junit.Assert.assertEquals
import org.junit.Test

/** What a conversation lets its member do by its type, owner and state: leave, invite, lock the input. */
class ConversationRulesTest {

    /**
     * The defaults describe an ordinary conversation: the member is not the owner, there are 2
     * users, it is invitable, it is ACTIVATED, and its id 7 is non-zero. Each case changes only
     * what it tests.
     */
    private fun convo(
        type: ConversationType, owner: Boolean = false, users: Int = 2, invitable: Boolean = true,
        status: ConversationStatus = ConversationStatus.ACTIVATED, id: Long = 7,
    ) = Conversation(
        id = id, name = "c", type = type, usersCount = users, isInvitable = invitable, allowPush = true,
        isOwner = owner, pinnedTime = null, status = status,
    )

    @Test
    fun `the owner of a group with others stays, no one leaves a chat with oneself or an org group`() {
        // A group owner may leave only when alone (1 user gives true, 2 give false). A non-owner
        // of a group may leave, and so may a member of a DM. A chat with oneself (ME) and an org
        // group never allow leaving.
        assertEquals(
            listOf(true, false, true, true, false, false),
            listOf(
                convo(GROUP, owner = true, users = 1), convo(GROUP, owner = true), convo(GROUP), convo(DM),
                convo(ME), convo(ORG_GROUP),
            ).map { it.canLeave() }
        )
    }

    @Test
    fun `a group invites through its owner or when invitable, any active conversation but an org group or one's own`() {
        // A group that is not invitable refuses non-owners, but its owner may still invite. A DM
        // invites even when not invitable, unless it is FROZEN. An org group refuses even its
        // owner, and ME always refuses.
        assertEquals(
            listOf(false, true, true, false, false, false),
            listOf(
                convo(GROUP, invitable = false), convo(GROUP, owner = true, invitable = false), convo(DM, invitable = false),
                convo(DM, status = ConversationStatus.FROZEN), convo(ORG_GROUP, owner = true), convo(ME),
            ).map { it.canInvite() }
        )
    }

    @Test
    fun `the input locks in a made, active conversation but one's own`() {
        // An active group with id 7 may lock its input, but the same group with id 0 may not. A
        // DEACTIVATED DM may not, and a chat with oneself never may.
        assertEquals(
            listOf(true, false, false, false),
            listOf(convo(GROUP), convo(GROUP, id = 0), convo(DM, status = ConversationStatus.DEACTIVATED), convo(ME))
                .map { it.canLockInput() }
        )
    }
}
