/*
 * Checks observeMessageList of MessageRepositoryImpl against an in-memory NeroDatabase and a
 * SendMessageCache that the test holds. For a GROUP conversation the expected list is the stored
 * messages followed by the stored sends, without those still CREATED. For an SGROUP conversation
 * the sends come from the in-memory cache, which the test fills directly. Each test reads only the
 * first emission of the flow.
 */
package com.jalroro.kakaowork.data.repository

import android.app.Application
import androidx.room.Room
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.local.database.entity.MessageEntity
import com.jalroro.kakaowork.data.source.local.database.entity.SendMessageEntity
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The message list a conversation shows: its received messages followed by the user's own on their way out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageRepositoryImplTest {
    private val account = AccountId(7L)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), NeroDatabase::class.java).build()
    /**
     * Kept as a field so the secret-conversation test can put a send into the same cache the
     * repository reads.
     */
    private val sendMessageCache = SendMessageCache()

    // The list reads only the database and the caches; the network sides answer nothing.
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    private val repository = MessageRepositoryImpl(
        fake(), fake(), db.messageDao(), db.conversationDao(), db.messageExtraDao(), db.sendMessageDao(), db.linkScrapDao(),
        fake(), fake(), fake(), fake(), MessageCache(), sendMessageCache
    )

    @After
    fun close() = db.close()

    /**
     * Each send targets conversation 1 and reuses its requestId as its text, so the list can be
     * checked by requestId alone.
     */
    private fun send(requestId: String, state: State) = SendMessageEntity(requestId, account, 1L, "text", RequestType.TEXT, requestId,
        null, null, 1L, null, null, emptyList(), state)

    @Test
    fun storedMessagesComeFirstThenSendsUnderWayButNotThoseNotYetSent() = runBlocking {
        // Conversation 1 is stored first; its message and sends are added after.
        db.conversationDao().upsert(ConversationEntity.empty(account).copy(id = 1L), null)
        // The received message carries the requestId "received", which is how it is identified in
        // the list.
        db.messageDao().insert(listOf(MessageEntity(account, 10L, "received", 1L, 10, "hi", 10, 2L, null, emptyList(),
            type = "text", mention = null, secretVersion = 0)))
        db.sendMessageDao().insert(send("created", State.CREATED))
        db.sendMessageDao().insert(send("failed", State.FAILED))

        // The first emission is enough because every row is written before the flow is observed.
        val list = repository.observeMessageList(account, 1L, ConversationType.GROUP).first()

        // The CREATED send is left out, and the FAILED one follows the received message.
        assertEquals(listOf("received", "failed"), list.map { it.requestId })
    }

    @Test
    fun aSecretConversationsSendsComeFromMemoryOnly() = runBlocking {
        val conversation = AccountConversationId(account, 2L)
        // Only the cache holds this send; nothing is written to the database for conversation 2.
        sendMessageCache.upsert(conversation, SendMessage(convoId = 2L, requestId = "secret", type = "text", userId = account.value, createdAt = 1L))

        val list = repository.observeMessageList(account, 2L, ConversationType.SGROUP).first()

        assertEquals(listOf("secret"), list.map { it.requestId })
    }
}
