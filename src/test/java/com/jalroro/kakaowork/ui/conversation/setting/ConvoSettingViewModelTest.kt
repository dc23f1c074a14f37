/*
 * Checks when the settings screen offers switching to secret and when it offers the Agit link. The
 * view model follows two flows: the conversation from bindConversation and the space property from
 * observeCurrentAppProperty. The test changes those flows and idles the main looper so the view
 * model recomputes. Switching to secret needs both space flags and a GROUP conversation. Agit
 * shows in a GROUP conversation, and in an ORG_GROUP one only for its owner.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationStatus
import com.jalroro.kakaowork.data.source.remote.model.conversation.ConversationType
import com.jalroro.kakaowork.data.source.remote.model.setting.SpaceProperty
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.SpaceRepository
import com.jalroro.kakaowork.ui.conversation.message.stub
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Which settings a conversation's screen offers: switching to secret, and the Agit link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConvoSettingViewModelTest {

    private fun conversation(type: ConversationType, isOwner: Boolean) = Conversation(
        id = 7, name = "team", type = type, allowPush = true, isOwner = isOwner, pinnedTime = null,
        status = ConversationStatus.ACTIVATED,
    )

    /**
     * The flags are written into private fields by reflection, so each name must match a field
     * declared on SpaceProperty exactly. agitEnable is always true here.
     */
    private fun space(secret: Boolean, switchSecret: Boolean) = stub<SpaceProperty>().also { property ->
        mapOf("enableSecretConversation" to secret, "switchSecretConversation" to switchSecret, "agitEnable" to true)
            .forEach { (name, value) -> SpaceProperty::class.java.getDeclaredField(name).apply { isAccessible = true }.set(property, value) }
    }

    /**
     * The conversation and space are held as fields so the test can push new values after the view
     * model has subscribed.
     */
    private val conversation = MutableStateFlow(conversation(ConversationType.GROUP, isOwner = false))
    private val space = MutableStateFlow(space(secret = true, switchSecret = true))

    private fun viewModel(): ConvoSettingViewModel {
        val accounts = stub<AccountRepository> { name, _ ->
            when (name) {
                "getForegroundAccountId" -> AccountId(1)
                "observeAccount" -> emptyFlow<Any>()
                else -> null
            }
        }
        val conversations = stub<ConversationRepository> { name, _ ->
            when (name) {
                "bindConversation" -> conversation
                "observeConversationSetting" -> emptyFlow<Any>()
                else -> null
            }
        }
        val spaces = stub<SpaceRepository> { name, _ -> if (name == "observeCurrentAppProperty") space else null }
        val settings = stub<AccountSettingRepository> { name, _ -> if (name == "bindAccountSetting") emptyFlow<Any>() else null }
        // The same conversation repository fills both repository parameters.
        return ConvoSettingViewModel(
            RuntimeEnvironment.getApplication(), conversations, accounts, stub(), stub(), spaces, settings, conversations,
            SavedStateHandle(mapOf("convo_id" to 7L)),
        )
    }

    @Test
    fun `switching to secret needs both space flags and a plain conversation type, Agit in an org group only for its owner`() {
        val model = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        // A GROUP conversation with a non-owner and both space flags on turns both settings on.
        assertEquals(true to true, model.enableSwitchSecretConversation.value to model.enableAgit.value)

        // Turning off switchSecretConversation alone turns switching off.
        space.value = space(secret = true, switchSecret = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, model.enableSwitchSecretConversation.value)

        space.value = space(secret = true, switchSecret = true)
        // With both flags back on, an ORG_GROUP conversation turns switching off, and Agit is off
        // for a non-owner.
        conversation.value = conversation(ConversationType.ORG_GROUP, isOwner = false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to false, model.enableSwitchSecretConversation.value to model.enableAgit.value)

        // Becoming owner of the ORG_GROUP conversation is enough to turn Agit back on.
        conversation.value = conversation(ConversationType.ORG_GROUP, isOwner = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, model.enableAgit.value)
    }
}
