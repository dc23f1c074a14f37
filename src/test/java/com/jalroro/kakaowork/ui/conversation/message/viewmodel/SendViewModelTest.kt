/*
 * Builds a real SendViewModel and SendMessageUseCase over stub repositories, records the arguments
 * of every sendMessage call and every UI event, and checks what typed text reaches the repository.
 * The space property stub carries the limits: maximum message length and dlp patterns. Each test
 * drains the main looper after acting, because sending runs on viewModelScope.
 */
package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import android.app.Application
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import org.robolectric.RuntimeEnvironment
import com.jalroro.kakaowork.data.source.remote.model.SpaceAppPropertyDto
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.domain.usecase.message.SendMessageUseCase
import com.jalroro.kakaowork.ui.conversation.message.stub
import com.jalroro.kakaowork.widget.span.MentionSpan
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The length and mention rules a typed message passes before it is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendViewModelTest {

    private val conversation = Conversation(
        id = 7, name = "team", type = ConversationType.GROUP, allowPush = true, isOwner = false, pinnedTime = null,
        status = ConversationStatus.ACTIVATED,
    )
    /**
     * Each entry holds one sendMessage call's arguments without the last one, a suspend call's
     * continuation. So take(4) gives the account, conversation id, type and text.
     */
    private val sent = mutableListOf<List<Any?>>()
    /**
     * These events are collected from the moment the view model is built.
     */
    private val events = mutableListOf<SendViewModel.UiEvent>()

    private fun newViewModel(
        maxMessageLength: Int = 10000,
        dlp: String? = null,
        onMessages: (String, Array<out Any?>) -> Any? = { _, _ -> null },
        onConversations: (String, Array<out Any?>) -> Any? = { _, _ -> null },
    ): SendViewModel {
        // Stubs the foreground account as 1, the first argument expected in every sent call.
        val accounts = stub<AccountRepository> { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null }
        val spaces = stub<SpaceRepository> { name, _ ->
            if (name == "getCurrentSpaceAppProperty") SpaceProperty.from(1, SpaceAppPropertyDto(maxMessageLength = maxMessageLength, dlp = dlp)) else null
        }
        // The call is recorded first and then still passed to onMessages, so a test can supply the
        // answer too.
        val messages = stub<SendMessageRepository> { name, args ->
            if (name == "sendMessage") sent.add(args.dropLast(1))
            onMessages(name, args)
        }
        // The same conversation stub fills both ConversationRepository slots and the use case, so
        // every path sees conversation 7.
        val conversations = stub<ConversationRepository> { name, args ->
            if (name == "bindConversation") flowOf(conversation) else onConversations(name, args)
        }
        val vm = SendViewModel(
            RuntimeEnvironment.getApplication(), SavedStateHandle(mapOf("convo_id" to conversation.id)),
            stub(), messages, accounts, stub(), spaces, conversations, stub(), stub(), stub(), stub(), conversations,
            SendMessageUseCase(accounts, spaces, messages, conversations), stub(), stub(), stub(),
        )
        // The collector starts before any action, so no refusal event is missed.
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    /**
     * Only the length limit is passed, so dlp stays null.
     */
    private fun send(text: CharSequence, maxMessageLength: Int = 10000) {
        newViewModel(maxMessageLength).send(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTextWithinTheLimitsGoesToTheConversation() {
        send("hello")
        assertEquals(emptyList<Any>(), events)
        // No event is emitted and exactly one call goes out with account 1, conversation 7, GROUP
        // and the text.
        assertEquals(listOf(AccountId(1), 7L, ConversationType.GROUP, "hello"), sent.single().take(4))
    }

    @Test
    fun aTextIsSentWhenTheSpaceSetsDlpPatternsForSomeKindsOnly() {
        // A dlp setting that names only one kind, with an empty pattern, still lets plain text
        // through.
        newViewModel(dlp = "{\"email\":\"\"}").send("hello")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AccountId(1), 7L, ConversationType.GROUP, "hello"), sent.single().take(4))
    }

    @Test
    fun aTextOverTheSpaceMaximumIsRefused() {
        // 21 characters against a maximum of 20 raise MessageLengthExceeded(20), and nothing is
        // sent.
        send("x".repeat(21), maxMessageLength = 20)
        assertEquals(listOf(SendViewModel.UiEvent.MessageLengthExceeded(20)), events)
        assertEquals(emptyList<Any>(), sent)
    }

    @Test
    fun aLongTextWithAMentionIsRefused() {
        // 1001 characters stay under the 10000 maximum, so the refusal comes from the mention
        // rule. The span is a MentionSpan whose constructor never ran.
        val text = SpannableString("x".repeat(1001)).apply { setSpan(stub<MentionSpan>(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        send(text)
        assertEquals(listOf(SendViewModel.UiEvent.LongTextContainsMention), events)
        assertEquals(emptyList<Any>(), sent)
    }

    @Test
    fun theUnsentInputIsKeptAsTheDraftAndAnEmptyInputClearsIt() {
        val drafts = mutableListOf<Any?>()
        // The second argument of saveDraftMessage is the draft, recorded in call order.
        val vm = newViewModel(onConversations = { name, args -> if (name == "saveDraftMessage") drafts += args[1]; null })
        vm._text.value = "see you"
        vm.saveDraftMessage()
        // Input that is only whitespace counts as empty and clears the draft to null.
        vm._text.value = " "
        vm.saveDraftMessage()
        // One drain runs both saves, and drafts keeps their order.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("see you", (drafts[0] as SendMessage).text)
        assertNull(drafts[1])
    }

    @Test
    fun aFailedTextIsSentAgainOnResend() {
        val failed = SendMessage(convoId = 7, requestId = "local-1", text = "hello", type = "normal", userId = 1, createdAt = 0)
        // The resendMessage stub calls its fourth argument, the callback, with the failed message
        // and returns that message's request id.
        val vm = newViewModel(onMessages = { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name == "resendMessage") (args[3] as (SendMessage) -> Unit)(failed).let { "local-1" } else null
        })
        vm.retrySend("local-1")
        shadowOf(Looper.getMainLooper()).idle()
        // The callback's send reaches sendMessage with the failed message's text in conversation
        // 7.
        assertEquals(listOf(AccountId(1), 7L, ConversationType.GROUP, "hello"), sent.single().take(4))
    }
}
