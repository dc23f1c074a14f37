/*
 * Backs the lab settings screen. It exposes lab and app preferences as flows for the UI to
 * observe, and it clears cached data for the account that was in the foreground when the view
 * model was created. Preference writes go through the exposed preference objects rather than
 * through this class.
 */
package com.jalroro.kakaowork.ui.main.more.lab

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.common.util.WebViewUtil
import com.jalroro.kakaowork.common.util.requireNotNull
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.message.AlarmCenterPushType
import com.jalroro.kakaowork.domain.provider.AppInfoProvider
import com.jalroro.kakaowork.domain.preference.LabPreference
import com.jalroro.kakaowork.domain.preference.NeroPreference
import com.jalroro.kakaowork.domain.preference.PreferenceProvider
import com.jalroro.kakaowork.domain.repository.AccountRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import com.jalroro.kakaowork.domain.repository.FavoriteRepository
import com.jalroro.kakaowork.domain.repository.MessageRepository
import com.jalroro.kakaowork.domain.repository.SendMessageRepository
import com.jalroro.kakaowork.domain.repository.TranslateRepository
import com.jalroro.kakaowork.domain.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@SuppressWarnings("LongParameterList")
class LabViewModel(
    context: Context,
    internal val labPreference: LabPreference,
    private val userRepository: UserRepository,
    private val conversationRepository: ConversationRepository,
    private val messageRepository: MessageRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val favoriteRepository: FavoriteRepository,
    private val translateRepository: TranslateRepository,
    internal val preferenceProvider: PreferenceProvider,
    accountRepository: AccountRepository,
    appInfoProvider: AppInfoProvider
) : ViewModel() {

    /**
     * Resolved once at construction, so every later cache clear targets this account, even if the
     * foreground account changes afterwards.
     */
    private val accountId: AccountId = accountRepository.getForegroundAccountId().requireNotNull()
    /**
     * The lab's work util endpoint, kept in LabPreference, where the app reads it; empty when unset.
     */
    internal val workUtilEndpoint: NeroPreference<String> = labPreference.endpointPref

    val largeMessagingEnabled: Flow<Boolean> = labPreference.largeMessagingEnabled.asFlow()
    val excludeAppBadgeEnabled: Flow<Boolean> = preferenceProvider.excludeAppBadge.asFlow()
    val alarmCenterPushEnabled: Flow<Boolean> = preferenceProvider.alarmCenterPushEnabled.asFlow()
    val alarmCenterPushType: Flow<AlarmCenterPushType> = preferenceProvider.alarmCenterPushType.asFlow()
    /**
     * Same preference as workUtilEndpoint, exposed as a flow for observers.
     */
    val workUtilEndPoint: Flow<String> = workUtilEndpoint.asFlow()

    val isAvailableLabFeatureForDeveloper: Boolean = false

    fun clearDataCache() {
        // The steps run one after another in viewModelScope. If a step throws, or the view model
        // is cleared mid-run, the remaining stores and cookies are left uncleared.
        viewModelScope.launch {
            // User, favorite and translate data are cleared without an account argument.
            // Conversation, message and send-message data are cleared only for accountId.
            userRepository.clear()
            favoriteRepository.clear()
            conversationRepository.clear(accountId)
            messageRepository.deleteMessagesFromDb(accountId)
            sendMessageRepository.deleteSendMessageFromDb(accountId)
            translateRepository.deleteAllTranslate()

            // Cookies are cleared last, only after every repository step above has returned.
            WebViewUtil.clearAllCookie()
        }
    }
}
