package com.jalroro.kakaowork.ui.conversation.message.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import org.robolectric.RuntimeEnvironment
import com.jalroro.kakaowork.data.source.remote.model.PostingAgitResp
import com.jalroro.kakaowork.data.source.remote.model.ValidateUrlResp
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.AgitInfo
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.message.MessageReadInfo
import com.jalroro.kakaowork.data.source.remote.model.message.SendMessage
import com.jalroro.kakaowork.domain.usecase.message.GetReadInfoUseCase
import com.jalroro.kakaowork.ui.conversation.message.stub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

/** Unread members of a message and posting a message to the conversation's Agit group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationViewModelTest {

    private val conversation = Conversation(
        id = 7, name = "team", type = ConversationType.GROUP, allowPush = true, isOwner = false, pinnedTime = null,
        status = ConversationStatus.ACTIVATED, agit = listOf(AgitInfo("https://agit.example/team", "team")),
    )

    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    private fun viewModel(
        readInfos: List<MessageReadInfo> = emptyList(),
        validateUrl: () -> Any? = { ValidateUrlResp("team") },
        posting: () -> Any? = { PostingAgitResp("200") },
    ) = ConversationViewModel(
        RuntimeEnvironment.getApplication(),
        SavedStateHandle(mapOf("convo_id" to conversation.id)),
        GetReadInfoUseCase(stub { name, _ -> if (name == "bindReadInfo") flowOf(readInfos) else null }),
        stub(), stub(), stub(),
        stub { name, _ ->
            when (name) {
                "bindConversation" -> flowOf(conversation)
                "getConversation" -> conversation
                "getConvoUserIds" -> listOf(1L, 2L, 3L)
                else -> null
            }
        },
        stub(),
        stub { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null },
        stub { name, _ -> if (name == "observeActiveVoiceChats") MutableStateFlow(emptyMap<Long, Any>()) else emptyFlow<Any>() },
        stub(),
        stub { _, _ -> emptyFlow<Any>() },
        stub { _, _ -> emptyFlow<Any>() },
        stub(), stub(),
        stub { name, _ ->
            when (name) {
                "validateUrl" -> validateUrl()
                "posting" -> posting()
                else -> null
            }
        },
        stub(), stub(), stub(), stub(), stub(), stub(), stub(), stub(),
        stub { _, _ -> stub<com.jalroro.kakaowork.domain.preference.NeroPreference<String>> { _, _ -> emptyFlow<String>() } },
        stub(),
    ).also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sentAgitResults(vm: ConversationViewModel, block: () -> Unit): List<Pair<Boolean, String?>> {
        val results = mutableListOf<Pair<Boolean, String?>>()
        val job = vm.viewModelScope.launch { vm.sendToAgitResult.collect { results += it } }
        block()
        idle()
        job.cancel()
        return results
    }

    @Test
    fun unreadUsersAreThoseWhoseLastReadIsBeforeTheMessage() {
        val vm = viewModel(readInfos = listOf(MessageReadInfo(5, 1), MessageReadInfo(10, 2), MessageReadInfo(12, 3)))
        val shown = mutableListOf<ConversationViewModel.UnreadUserData>()
        vm.viewModelScope.launch { vm.unreadUserData.collect { shown += it } }

        vm.showUnreadUserList(SendMessage(convoId = 7, requestId = "r", type = "NORMAL", userId = 2, createdAt = 0, id = 10))
        idle()

        assertEquals(listOf(ConversationViewModel.UnreadUserData(listOf(1L), listOf(1L, 2L, 3L), ConversationType.GROUP)), shown)
    }

    @Test
    fun postingToAgitReportsSuccessOrTheHttpStatus() {
        val vm = viewModel()
        assertEquals(listOf(true to null), sentAgitResults(vm) { vm.sendToAgit(7, 10, "hi", true) })
        val failing = viewModel(posting = { throw httpError(409) })
        assertEquals(listOf(false to "409"), sentAgitResults(failing) { failing.sendToAgit(7, 10, "hi", true) })
    }

    @Test
    fun aDeletedAgitGroupAndAnInvalidUrlAreToldApartBeforePosting() {
        val deleted = viewModel(validateUrl = { throw httpError(404) }, posting = { error("posted") })
        assertEquals(emptyList<Any>(), sentAgitResults(deleted) { deleted.sendToAgit(7, 10, "hi", true) })
        assertEquals(true, deleted._agitErrorDeleted.value)
        assertNull(deleted._agitUrlValidate.value)

        val invalid = viewModel(validateUrl = { throw httpError(400) }, posting = { error("posted") })
        sentAgitResults(invalid) { invalid.sendToAgit(7, 10, "hi", true) }
        assertEquals(true, invalid._agitUrlValidate.value)
        assertNull(invalid._agitErrorDeleted.value)
    }
}
