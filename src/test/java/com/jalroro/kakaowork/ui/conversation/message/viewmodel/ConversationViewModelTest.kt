/*
 * Builds a real ConversationViewModel whose dependencies are reflection stubs that answer by
 * method name. Each test sets only the answers it needs: read infos, Agit URL validation and
 * posting, recent contents, and repository calls. Work launched on viewModelScope runs on the
 * Robolectric main looper and makes no progress until idle() drains it. Events and Agit results
 * are gathered by starting a collector before the action, draining the looper, and then cancelling
 * the collector.
 */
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
import com.jalroro.kakaowork.data.source.remote.model.RecentContentDto
import com.jalroro.kakaowork.data.source.remote.model.RecentContentFileDto
import com.jalroro.kakaowork.data.source.remote.model.RecentContentMediaDto
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase
import com.jalroro.kakaowork.domain.usecase.message.GetFileRetentionPeriodUseCase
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

/** Unread members of a message, posting a message to the conversation's Agit group, and the side drawer's contents and actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationViewModelTest {

    /**
     * Conversation 7 has one Agit link. Both bindConversation and getConversation return it, and
     * its GROUP type appears in the unread result.
     */
    private val conversation = Conversation(
        id = 7, name = "team", type = ConversationType.GROUP, allowPush = true, isOwner = false, pinnedTime = null,
        status = ConversationStatus.ACTIVATED, agit = listOf(AgitInfo("https://agit.example/team", "team")),
    )

    /**
     * The error response has an empty body. Its code is the HTTP status that the Agit result
     * reports back as a string.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    /**
     * By default, URL validation succeeds and posting answers "200". The repository stub gives
     * members 1, 2 and 3 and passes any other call to onRepository. The last stub answers every
     * call with a preference whose calls return an empty flow. The trailing idle() drains the work
     * the view model started while it was being built.
     */
    private fun viewModel(
        readInfos: List<MessageReadInfo> = emptyList(),
        validateUrl: () -> Any? = { ValidateUrlResp("team") },
        posting: () -> Any? = { PostingAgitResp("200") },
        recentContents: RecentContentDto = RecentContentDto(),
        onRepository: (String, Array<out Any?>) -> Any? = { _, _ -> null },
    ) = ConversationViewModel(
        RuntimeEnvironment.getApplication(),
        SavedStateHandle(mapOf("convo_id" to conversation.id)),
        GetReadInfoUseCase(stub { name, _ -> if (name == "bindReadInfo") flowOf(readInfos) else null }),
        GetPreventDownloadResultTypeUseCase(
            stub { name, _ -> if (name == "getCurrentSpaceAppProperty") stub<SpaceProperty>() else null },
            stub { name, _ -> if (name == "getConversation") conversation else null },
            stub(), stub(),
        ),
        stub(), stub(),
        stub { name, args ->
            when (name) {
                "bindConversation" -> flowOf(conversation)
                "getConversation" -> conversation
                "getConvoUserIds" -> listOf(1L, 2L, 3L)
                else -> onRepository(name, args)
            }
        },
        stub(),
        stub { name, _ -> if (name == "getForegroundAccountId") AccountId(1) else null },
        stub { name, _ -> if (name == "observeActiveVoiceChats") MutableStateFlow(emptyMap<Long, Any>()) else emptyFlow<Any>() },
        stub(),
        stub { _, _ -> emptyFlow<Any>() },
        stub { _, _ -> emptyFlow<Any>() },
        stub(), stub { name, _ -> if (name == "getConvoRecentContents") recentContents else null },
        stub { name, _ ->
            when (name) {
                "validateUrl" -> validateUrl()
                "posting" -> posting()
                else -> null
            }
        },
        GetFileRetentionPeriodUseCase(stub { _, _ -> emptyList<Any>() }, stub { _, _ -> emptyList<Any>() }, stub()),
        stub(), stub(), stub(), stub(), stub(), stub(), stub(),
        stub { _, _ -> stub<com.jalroro.kakaowork.domain.preference.NeroPreference<String>> { _, _ -> emptyFlow<String>() } },
        stub(),
    ).also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The collector is launched before block, so it is already subscribed when block emits. It is
     * cancelled after draining, because collect never returns on its own.
     */
    private fun events(vm: ConversationViewModel, block: suspend () -> Unit): List<ConversationViewModel.UiEvent> {
        val events = mutableListOf<ConversationViewModel.UiEvent>()
        val job = vm.viewModelScope.launch { vm.event.collect { events += it } }
        vm.viewModelScope.launch { block() }
        idle()
        job.cancel()
        return events
    }

    /**
     * Here the action runs directly, not in a coroutine, since sendToAgit is called as a plain
     * function.
     */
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
        // The message has id 10. Member 1 last read at 5, which is before it, so only member 1 is
        // unread. Member 2 at 10 and member 3 at 12 have read it.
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
        // A successful post gives (true, null). A 409 from posting gives (false, "409").
        assertEquals(listOf(true to null), sentAgitResults(vm) { vm.sendToAgit(7, 10, "hi", true) })
        val failing = viewModel(posting = { throw httpError(409) })
        assertEquals(listOf(false to "409"), sentAgitResults(failing) { failing.sendToAgit(7, 10, "hi", true) })
    }

    @Test
    fun aDeletedAgitGroupAndAnInvalidUrlAreToldApartBeforePosting() {
        // A 404 from validation sets the deleted flag and emits no result. Posting is made to
        // throw so it cannot quietly succeed.
        val deleted = viewModel(validateUrl = { throw httpError(404) }, posting = { error("posted") })
        assertEquals(emptyList<Any>(), sentAgitResults(deleted) { deleted.sendToAgit(7, 10, "hi", true) })
        assertEquals(true, deleted._agitErrorDeleted.value)
        assertNull(deleted._agitUrlValidate.value)

        // A 400 from validation sets the invalid-URL flag and leaves the deleted flag null.
        val invalid = viewModel(validateUrl = { throw httpError(400) }, posting = { error("posted") })
        sentAgitResults(invalid) { invalid.sendToAgit(7, 10, "hi", true) }
        assertEquals(true, invalid._agitUrlValidate.value)
        assertNull(invalid._agitErrorDeleted.value)
    }

    @Test
    fun theSideDrawerShowsFourMediaTilesAndTheFiles() {
        // The two media items are an image (id 1) and a video (id 2), each lasting 65.
        val media = listOf("image" to 1L, "video" to 2L).map { (type, id) ->
            RecentContentMediaDto(id, "m$id", 10 + id, "https://cdn.example/$id", false, type, requestId = null, duration = 65)
        }
        val vm = viewModel(recentContents = RecentContentDto(media, listOf(RecentContentFileDto(3, "a.pdf", 13, 2048, "https://cdn.example/3", requestId = null))))
        // The flows are collected so they run while idle() drains, and their value is read
        // afterwards.
        vm.viewModelScope.launch { vm.recentPhotoVideo.collect {} }
        vm.viewModelScope.launch { vm.recentFiles.collect {} }
        idle()

        val tiles = vm.recentPhotoVideo.value
        // The two media are padded with two Empty tiles to four.
        assertEquals(listOf(Recent.Photo::class, Recent.Video::class, Recent.Empty::class, Recent.Empty::class), tiles.map { it::class })
        assertEquals(65, (tiles[1] as Recent.Video).duration)
        assertEquals(listOf(3L to 2048L), vm.recentFiles.value.map { it.id to it.size })
        assertEquals(false, vm.recentFiles.value.single().isExpired || tiles[0].isSecurity)

        val none = viewModel()
        none.viewModelScope.launch { none.recentPhotoVideo.collect {} }
        idle()
        // With no recent media the tiles stay empty rather than becoming four Empty tiles.
        assertEquals(emptyList<Recent>(), none.recentPhotoVideo.value)
    }

    @Test
    fun leavingQuietlyAsksTheServerForNoFeedMessageAndClosesTheScreen() {
        val sendFeedMessage = mutableListOf<Any?>()
        // The third argument of leaveConversation is recorded as the flag asking for a feed
        // message.
        val vm = viewModel(onRepository = { name, args -> if (name == "leaveConversation") sendFeedMessage += args[2]; null })
        assertEquals(listOf(ConversationViewModel.UiEvent.LeaveConversation), events(vm) { vm.leaveConversation(7, false) })
        assertEquals(listOf<Any?>(false), sendFeedMessage)
    }

    @Test
    fun theAlarmChangeIsToldOnlyOnceTheServerTookIt() {
        val vm = viewModel()
        // On success, exactly one AlarmSettingChanged carrying the new value is emitted.
        assertEquals(listOf(ConversationViewModel.UiEvent.AlarmSettingChanged(false)), events(vm) { vm.setAlarm(7, false) })
        val failing = viewModel(onRepository = { name, _ -> if (name == "updateAlarm") throw httpError(500) else null })
        // A 500 from updateAlarm yields a single Error event in place of the change.
        assertEquals(listOf(ConversationViewModel.UiEvent.Error::class), events(failing) { failing.setAlarm(7, false) }.map { it::class })
    }
}
