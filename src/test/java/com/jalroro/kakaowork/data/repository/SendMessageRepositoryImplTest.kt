/*
 * Exercises SendMessageRepositoryImpl with a real SendMessageDao in an in-memory NeroDatabase and
 * a new SendMessageCache. An RTUserService proxy records every SendMessageReq and replies with a
 * message built from it. The tests cover where a send is kept by conversation type (the table for
 * GROUP, memory for SGROUP) and how setFail and resendMessage change its state and retry flag.
 * They also cover how setFailedAllSendingAndTranscodingMessage resets sends still under way, and
 * how a failed file send reuses an upload it already recorded. The conversation row created with
 * the database comes before any send for conversation 1 is stored.
 */
package com.jalroro.kakaowork.data.repository

import android.app.Application
import androidx.room.Room
import com.jalroro.kakaowork.data.FeatureFlagProvider
import com.jalroro.kakaowork.data.di.ServiceFactory
import com.jalroro.kakaowork.data.source.local.database.NeroDatabase
import com.jalroro.kakaowork.data.source.local.database.entity.ConversationEntity
import com.jalroro.kakaowork.data.source.remote.model.MessageDto
import com.jalroro.kakaowork.data.source.remote.model.SendMessageReq
import com.jalroro.kakaowork.data.source.remote.model.SendMessageResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountConversationId
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.data.source.remote.model.message.State
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.RequestType
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadRequest
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadToken
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedAttachmentMetaDto
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UploadedInfo
import com.jalroro.kakaowork.data.source.remote.model.message.attachment.UriInfo
import com.jalroro.kakaowork.data.source.remote.realtime.service.RTUserService
import com.jalroro.kakaowork.data.source.remote.service.AttachmentServiceManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Messages on their way out: where they are kept, their failure and retry, and the send of a retried file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendMessageRepositoryImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val account = AccountId(7L)
    /**
     * Conversation 1 has a stored row; conversation 2 is only ever used as a secret conversation,
     * with no row.
     */
    private val plain = AccountConversationId(account, 1L)
    private val secret = AccountConversationId(account, 2L)
    private val db = Room.inMemoryDatabaseBuilder(app, NeroDatabase::class.java).build().also {
        // A stored send belongs to a stored conversation.
        runBlocking { it.conversationDao().upsert(ConversationEntity.empty(account).copy(id = 1L), null) }
    }
    /**
     * Every SendMessageReq the proxy receives is appended here, in call order.
     */
    private val sent = mutableListOf<SendMessageReq>()

    // Any call a test does not expect fails it.
    private inline fun <reified T> fake(crossinline answer: (String, Array<out Any?>) -> Any? = { name, _ -> error(name) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    // The realtime service echoes the request back as the server's message.
    private val rtUser = fake<RTUserService> { name, args ->
        check(name == "sendMessage") { name }
        // The check above rejects any method but sendMessage; the request is recorded before the
        // reply is built.
        val req = (args[0] as SendMessageReq).also { sent += it }
        // The reply copies the request's requestId and convoId, with 100 as the message id and the
        // account as sender.
        SendMessageResp(MessageDto(100L, req.requestId, req.convoId, null, 1, 1, account.value, null, null, emptyList(),
            null, null, null, null, null, null, "text", null))
    }
    /**
     * The attachment manager gets throwing fakes for all its services, so the file test passes
     * only if no upload call is made.
     */
    private val repository = SendMessageRepositoryImpl(
        db.sendMessageDao(), SendMessageCache(),
        object : ServiceFactory<RTUserService> { override fun create(accountId: AccountId) = rtUser },
        AttachmentServiceManager(fake(), fake(), fake(), fake(), FeatureFlagProvider(fake()))
    )

    @After
    fun close() = db.close()

    /**
     * Defaults to SENDING; the conversation's id becomes convoId and the account id becomes the
     * sender.
     */
    private fun message(conversation: AccountConversationId, requestId: String, state: State = State.SENDING) =
        SendMessage(convoId = conversation.conversationId, requestId = requestId, text = "hi", type = "text", userId = account.value,
            currentUploadState = state, createdAt = 1L)

    @Test
    fun secretMessagesStayInMemoryAndOthersInTheTable() = runBlocking {
        repository.add(account, ConversationType.GROUP, message(plain, "a"))
        repository.add(account, ConversationType.SGROUP, message(secret, "b"))

        // The GROUP send is in the table and the SGROUP one is not, yet getMessage still finds the
        // SGROUP one through the cache.
        assertNotNull(db.sendMessageDao().getMessage("a"))
        assertNull(db.sendMessageDao().getMessage("b"))
        assertEquals("b", repository.getMessage(secret, ConversationType.SGROUP, "b")?.requestId)

        // Each delete names the conversation and type used to add the send; afterwards neither
        // store returns it.
        repository.delete(secret, ConversationType.SGROUP, "b")
        repository.delete(plain, ConversationType.GROUP, "a")
        assertNull(repository.getMessage(secret, ConversationType.SGROUP, "b"))
        assertNull(db.sendMessageDao().getMessage("a"))
    }

    @Test
    fun failedMessageIsResentAndRetriedAsUploadOnlyWithItsUploadKept() = runBlocking {
        repository.add(account, ConversationType.GROUP, message(plain, "a"))
        // A fail with no UploadedInfo is not counted as an attachment retry; recording an
        // UploadedInfo turns the flag to true.
        repository.setFail(plain, ConversationType.GROUP, "a", null)
        assertFalse(repository.isRetryFailAttachmentMessage(plain, ConversationType.GROUP, "a"))
        repository.setFail(plain, ConversationType.GROUP, "a", UploadedInfo(0L))
        assertTrue(repository.isRetryFailAttachmentMessage(plain, ConversationType.GROUP, "a"))

        var resent: SendMessage? = null
        // resendMessage returns the requestId and gives the callback the message as it was, still
        // FAILED. The stored copy becomes SENDING and is no longer an attachment retry.
        assertEquals("a", repository.resendMessage(plain, "a", ConversationType.GROUP, { m: SendMessage -> resent = m }))
        assertEquals(State.FAILED, resent?.currentUploadState)
        assertEquals(State.SENDING, repository.getMessage(plain, ConversationType.GROUP, "a")?.currentUploadState)
        assertFalse(repository.isRetryFailAttachmentMessage(plain, ConversationType.GROUP, "a"))
        // For an unknown requestId the result is null and the callback must not run.
        assertNull(repository.resendMessage(plain, "missing", ConversationType.GROUP, { _: SendMessage -> fail("resent a missing message") }))
    }

    @Test
    fun aRestartFailsWhatWasSendingOrTranscoding() = runBlocking {
        repository.add(account, ConversationType.GROUP, message(plain, "sending"))
        repository.add(account, ConversationType.GROUP, message(plain, "transcoding", State.TRANSCODING))
        repository.add(account, ConversationType.GROUP, message(plain, "sent", State.SENT))

        // SENDING and TRANSCODING sends become FAILED, and the SENT one is left as it was.
        repository.setFailedAllSendingAndTranscodingMessage()

        assertEquals(listOf(State.FAILED, State.FAILED, State.SENT), listOf("sending", "transcoding", "sent").map {
            repository.getMessage(plain, ConversationType.GROUP, it)?.currentUploadState
        })
    }

    @Test
    fun aRetriedFileSendsItsKeptUploadWithoutUploadingAgain() = runBlocking {
        val file = UriInfo.FileUriInfo("content://files/1", "text/plain", 3L, "a.txt")
        val uploaded = UploadedAttachmentMetaDto(42L, "/cdn/42", "key", 3, null, null)
        // The failed message carries an UploadedInfo whose uploaded list already holds attachment
        // 42, the case where the upload finished before the send failed.
        val failed = message(plain, "a", State.FAILED).copy(
            request = UploadRequest("a", listOf(file), RequestType.FILE),
            uploadedInfo = UploadedInfo(0L, listOf(UploadToken("a.txt", true, "token", "http://127.0.0.1")), mutableListOf(uploaded))
        )
        repository.add(account, ConversationType.GROUP, failed)

        // All attachment services throw, so reaching the send means the kept upload was used
        // instead of a new one.
        repository.sendFileMessage(account, plain.conversationId, ConversationType.GROUP, failed, app.contentResolver)

        // The one recorded request carries 42 as its file, and after the reply the send is gone
        // from the table.
        assertEquals(42L, sent.single().file)
        assertNull(db.sendMessageDao().getMessage("a"))
    }
}
