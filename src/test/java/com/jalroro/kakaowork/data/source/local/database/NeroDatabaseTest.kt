/*
 * Exercises NeroDatabase's DAOs against a fresh in-memory Room database built for each test, so no
 * rows carry over between tests. `open` seeds conversation 1 for account 7 before every test, and
 * the helpers default their rows to that account and conversation. Deleting that conversation
 * clears its messages, as the cascade test checks. Each helper fixes every field a test does not
 * care about, so whole entities can be compared with `assertEquals`. Suspending DAO calls run
 * inside `runBlocking`, and each observing DAO is read once with `first()` for a single snapshot.
 */
package com.jalroro.kakaowork.data.source.local.database

import android.app.Application
import androidx.room.Room
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.ConvoExtraEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageReadInfoEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.UserEntity
import com.jalroro.kakaowork.data.source.remote.model.MessagePreviewDto
import com.jalroro.kakaowork.data.source.remote.model.RawReactionCount
import com.jalroro.kakaowork.data.source.remote.model.ReactionCount
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.user.UserRoleType
import com.jalroro.kakaowork.data.source.remote.model.user.UserStatusType
import com.jalroro.kakaowork.data.source.remote.model.user.WorkingType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The DAO paths the conversation, message and people jobs rest on, run on the schema NeroDatabase_Impl creates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NeroDatabaseTest {
    /**
     * Every row the helpers build belongs to account 7, so a lookup under any other account (8
     * below) must find nothing.
     */
    private val account = AccountId(7L)
    private lateinit var db: NeroDatabase

    @Before
    fun open() {
        // An in-memory database disappears when closed, so each test starts on an empty schema.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NeroDatabase::class.java).build()
        // Conversation 1 exists before any test body runs, which is why the message and
        // send-message helpers can default to `convoId = 1`.
        runBlocking { db.conversationDao().upsert(conversation(1L), null) }
    }

    @After
    fun close() = db.close()

    /**
     * `displayUserIds` is a list, and the upsert test reads it back as `[2, 3]` to check that it
     * survives storage.
     */
    private fun conversation(id: Long) = ConversationEntity.empty(account).copy(id = id, displayUserIds = listOf(2L, 3L))

    /**
     * By default the id also fills the integer column after `convoId` and the `updateTime`, so
     * message 11 has updateTime 11 unless told otherwise. A non-null `sourceMsgId` attaches a
     * quoted preview, which the deletion test expects to be cleared. Every message carries one
     * "like" reaction with `isReacted` true.
     */
    private fun message(id: Long, updateTime: Int = id.toInt(), sourceMsgId: Long? = null, convoId: Long = 1L) =
        MessageEntity(account, id, "req$id", convoId, id.toInt(), "text $id", updateTime, 2L, null,
            listOf(ReactionCount("like", 1, true)), sourceMsgId = sourceMsgId,
            preview = sourceMsgId?.let { MessagePreviewDto(type = "text", text = "quoted", userDisplayName = "Kim", requestId = "req", messageType = "text") },
            type = "text", mention = "@kim", secretVersion = 0, links = emptyList())

    /**
     * Send messages are looked up by their request id elsewhere in this class, for example
     * `getMessage("a")`, so each call gets a distinct one.
     */
    private fun sendMessage(requestId: String, state: State) = SendMessageEntity(requestId, account, 1L, "text",
        RequestType.TEXT, "hello", null, null, 1L, null, null, emptyList(), state)

    /**
     * The name fills two fields, and all other fields are fixed, so a user read back equals a
     * freshly built one only if every column round-trips.
     */
    private fun user(id: Long, name: String) = UserEntity(id, 2L, name, null, null, name, null, null, null, null, null,
        null, null, null, false, 0L, UserStatusType.ACTIVATED, UserRoleType.ADMIN, WorkingType.REMOTE)

    @Test
    fun usersAreReplacedByIdReadByNameAndDeletedTogether() = runBlocking {
        val dao = db.userDao()
        // Id 1 is inserted twice and the later row replaces the earlier one. Two rows remain,
        // which is why `deleteAll` reports 2.
        dao.insert(arrayListOf(user(1L, "Park"), user(2L, "Kim"), user(1L, "Lee")))

        // Requested ids 1 and 2 come back sorted by name rather than in request order, and the
        // missing id 99 is simply left out.
        assertEquals(listOf("Kim", "Lee"), dao.getUsers(arrayListOf(1L, 2L, 99L)).map { it.name })
        assertEquals(user(2L, "Kim"), dao.observeUser(2L).first())
        // `deleteAll` returns the number of rows it removed.
        assertEquals(2, dao.deleteAll())
        // Observing a user who is no longer stored emits null rather than failing.
        assertNull(dao.observeUser(2L).first())
    }

    @Test
    fun conversationUpsertKeepsOneRowAndJoinsBadgeAndFailedSend() = runBlocking {
        val dao = db.conversationDao()
        // Upserting id 1 a second time updates the existing row instead of adding one, and the
        // second argument is stored alongside it.
        dao.upsert(conversation(1L).copy(name = "renamed"), "secret")
        // The badge count lives in a separate extra table, and the failed send message lives in
        // the send-message table. `bindConversations` joins both into each row.
        db.convoExtraDao().upsert(ConvoExtraEntity(account, 1L, badgeCount = 4))
        db.sendMessageDao().insert(sendMessage("r1", State.FAILED))

        val list = dao.bindConversations(account).first()
        assertEquals(1, list.size)
        assertEquals("renamed", list[0].conversation.name)
        assertEquals(listOf(2L, 3L), list[0].conversation.displayUserIds)
        assertEquals(4, list[0].badgeCount)
        assertTrue(list[0].hasFailMessage)
        // The same conversation id under another account is a different key, so nothing is found.
        assertNull(dao.getConversation(AccountId(8L), 1L))
    }

    @Test
    fun deletingConversationCascadesToItsMessages() = runBlocking {
        db.messageDao().insert(listOf(message(10L), message(11L)))
        // Removing the conversation also removes its messages, so none remain for it.
        db.conversationDao().delete(account, 1L)
        assertTrue(db.messageDao().getLatestMessages(account, 1L).isEmpty())
    }

    @Test
    fun messagesReadNewestFirstAndRecentlyUpdatedByUpdateTime() = runBlocking {
        val dao = db.messageDao()
        // The update times 30, 10 and 20 are chosen so that ordering by update time differs from
        // ordering by id.
        dao.insert(listOf(message(10L, updateTime = 30), message(11L, updateTime = 10), message(12L, updateTime = 20)))

        // `getLatestMessages` orders by id, newest first.
        assertEquals(listOf(12L, 11L, 10L), dao.getLatestMessages(account, 1L).map { it.id })
        assertEquals(12L, dao.observeLatestMessage(account, 1L).first()?.id)
        // The first message is the lowest id, 10, whatever its update time.
        assertEquals(10L, dao.getTheFirstMessage(account, 1L)?.id)
        // With a limit of 2, the largest update times win: 10 (30), then 12 (20). Message 11 (10)
        // is dropped.
        assertEquals(listOf(10L, 12L), dao.getRecentlyUpdatedMessages(account, 1L, 2).map { it.id })
        // The result order is not relied on, so the ids are sorted before comparing. The unknown
        // id 99 is skipped.
        assertEquals(listOf(11L, 10L), dao.getMessages(account, 1L, listOf(10L, 11L, 99L)).map { it.id }.sortedDescending())
        // The whole entity round-trips, including the reaction list and the null preview.
        assertEquals(message(11L, updateTime = 10), dao.getMessage(account, 11L))
    }

    @Test
    fun deleteAndInsertKeepsLocalRowsOnlyWhenTheFirstMessageIsStored() = runBlocking {
        val dao = db.messageDao()
        dao.insert(listOf(message(10L), message(11L)))

        // The incoming list starts with 11, which is already stored. The older local row 10 is
        // therefore kept, 11 is replaced and 12 is added.
        dao.deleteAndInsert(account, 1L, arrayListOf(message(11L), message(12L)))
        assertEquals(listOf(12L, 11L, 10L), dao.getLatestMessages(account, 1L).map { it.id })

        // This list starts with 20, which is not stored, so every row of the conversation is
        // replaced by the list.
        dao.deleteAndInsert(account, 1L, arrayListOf(message(20L), message(21L)))
        assertEquals(listOf(21L, 20L), dao.getLatestMessages(account, 1L).map { it.id })
    }

    @Test
    fun deletedMessageIsBlankedAndRepliesLoseTheirQuote() = runBlocking {
        val dao = db.messageDao()
        // Message 11 quotes message 10 and so carries a preview.
        dao.insert(listOf(message(10L), message(11L, sourceMsgId = 10L)))

        // The delete time is 500, and the unknown id 99 is ignored. Only the rows actually hidden
        // are returned.
        val hidden = dao.deleteMessages(account, 1L, listOf(10L, 99L), 500)

        assertEquals(listOf(10L), hidden.map { it.id })
        // The three-argument `getMessage` also takes the conversation id. The hidden message is
        // kept as a row rather than removed.
        val stored = dao.getMessage(account, 1L, 10L)!!
        assertEquals("", stored.text)
        assertEquals(500, stored.deleteTime)
        val reply = dao.getMessage(account, 1L, 11L)!!
        // Replies to a deleted message lose their preview and are flagged `isSourceDeleted`
        // instead.
        assertNull(reply.preview)
        assertEquals(true, reply.isSourceDeleted)
    }

    @Test
    fun reactionCountsFollowTheIncomingListAndKeepStoredIsReacted() = runBlocking {
        val dao = db.messageDao()
        dao.insert(message(10L))

        // The incoming list decides which reactions exist, their order and their counts. "like"
        // keeps the stored `isReacted` true even though the raw value is null. The new "sad"
        // reaction has no stored value and becomes false.
        dao.updateReactionCounts(account, 10L, listOf(RawReactionCount("like", 3, null), RawReactionCount("sad", 1, null)))
        assertEquals(listOf(ReactionCount("like", 3, true), ReactionCount("sad", 1, false)),
            dao.getMessage(account, 10L)!!.reactionCounts)

        // Updating reactions for an unknown message does nothing and does not create a row.
        dao.updateReactionCounts(account, 99L, listOf(RawReactionCount("like", 1, true)))
        assertNull(dao.getMessage(account, 99L))
    }

    @Test
    fun translationsAreCappedPerConversationAndKeepTheVerifiedFlag() = runBlocking {
        val dao = db.messageExtraDao()
        // Sets the verified flag on the row that `translate(5L, 1L, …)` fills later.
        dao.insertOrUpdateVerified(1L, 5L, true)
        // Fills conversation 5 with exactly 100 translations, ids 1 to 100.
        for (id in 1L..100L) dao.translate(5L, id, "t$id")
        // Conversation 6 gets its own translation, which must not count against conversation 5's
        // cap.
        dao.translate(6L, 500L, "other")

        // The 101st translation evicts the oldest, id 1, so 100 remain and they start at id 2.
        dao.translate(5L, 101L, "t101")
        val kept = dao.getTranslateMessages(5L)
        assertEquals(100, kept.size)
        assertEquals(2L, kept.first().id)
        // The eviction in conversation 5 left conversation 6's single translation alone.
        assertEquals(1L, dao.getTranslateCount(6L))

        // Message 1 was both evicted and then deleted with the conversation's translations. Even
        // so, translating it again comes back verified, so the flag outlives the translated text.
        dao.deleteTranslates(5L)
        dao.translate(5L, 1L, "again")
        assertEquals(true, dao.getTranslateMessages(5L).single().verified)
    }

    @Test
    fun sendMessagesAreObservedByStateAndDeletedOnlyInThatState() = runBlocking {
        val dao = db.sendMessageDao()
        // One request is inserted in each of three states.
        dao.insert(sendMessage("a", State.SENDING))
        dao.insert(sendMessage("b", State.COMPOSING))
        dao.insert(sendMessage("c", State.FAILED))

        // Only the requested states are observed, so the COMPOSING request "b" is left out.
        assertEquals(setOf("a", "c"),
            dao.observeMessages(account, 1L, listOf(State.SENDING, State.FAILED)).first().map { it.requestId }.toSet())
        // `delete` returns how many rows it removed in that conversation and state. A second call
        // finds none and returns 0.
        assertEquals(1, dao.delete(1L, State.COMPOSING))
        assertEquals(0, dao.delete(1L, State.COMPOSING))
        // `updateState` takes the new state first and the request id second.
        dao.updateState(State.SENT, "a")
        assertEquals(State.SENT, dao.getMessage("a")?.state)
        assertFalse(dao.getMessages(account, 1L, listOf(State.COMPOSING)).any())
    }

    @Test
    fun readInfosAreListedPerConversationAndCountedFromAMessage() = runBlocking {
        // Conversation 2 exists so that a read mark can belong to a second conversation.
        db.conversationDao().upsert(conversation(2L), null)
        db.messageDao().insert(listOf(message(10L), message(15L)))
        val dao = db.messageReadInfoDao()
        // User 2 has read up to message 10 and user 3 up to message 20 in conversation 1. User 2
        // has also read up to message 99 in conversation 2.
        dao.upsert(listOf(MessageReadInfoEntity(account, 1L, 2L, 10L), MessageReadInfoEntity(account, 1L, 3L, 20L),
            MessageReadInfoEntity(account, 2L, 2L, 99L)))

        // Read marks are listed per conversation, so conversation 2's mark is excluded.
        assertEquals(setOf(2L to 10L, 3L to 20L), dao.bindReadInfos(account, 1L).first().map { it.userId to it.messageId }.toSet())
        // Counts the readers in the message's own conversation whose mark is at or past it. For
        // message 10, users 2 (at 10) and 3 (at 20) make 2.
        assertEquals(2L, dao.bindReadInfo(account, 10L).first())
        // For message 15 only user 3 (at 20) qualifies. Conversation 2's mark at 99 counts for
        // neither message.
        assertEquals(1L, dao.bindReadInfo(account, 15L).first())
    }
}
