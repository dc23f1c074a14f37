package com.jalroro.kakaowork.domain.usecase.conversation

import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.domain.model.conversation.ConvoBgColorType
import com.jalroro.kakaowork.domain.repository.AccountSettingRepository
import com.jalroro.kakaowork.domain.repository.ConversationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * 특정 대화방에 적용이 필요한 배경색을 반환한다.
 * 설정된 대화방 배경색이 있다면 설정된 배경색을 반환하고,
 * 대화방에 설정된 배경색이 없는 경우 공통 배경에 설정된 배경색을 반환한다.
 */
class ObserveConvoBgColorUseCase(
    private val accountSettingRepository: AccountSettingRepository,
    private val conversationRepository: ConversationRepository,
) {
    operator fun invoke(accountId: AccountId, conversationId: Long): Flow<ConvoBgColorType> {
        // Only defaultBgColor matters here, so changes to other account settings are filtered out
        // before combining.
        val defaultBgColor = accountSettingRepository.bindAccountSetting(accountId)
            .map { it.defaultBgColor }
            .distinctUntilChanged()

        // Changes to other conversation settings are filtered out the same way.
        val convoSelectedBgColor = conversationRepository.observeConversationSetting(accountId, conversationId)
            .map { convoSetting ->
                convoSetting.bgColor
            }
            .distinctUntilChanged()

        // Nothing is emitted until both sources have emitted once. DEFAULT and null both fall back
        // to the account default. The final distinctUntilChanged drops repeats, e.g. a changed
        // account default while the conversation keeps its own color.
        return combine(defaultBgColor, convoSelectedBgColor) { default, selected ->
            if (selected == ConvoBgColorType.DEFAULT || selected == null) {
                default // 대화방에 설정된 배경이 없는 경우, 계정에 설정된 기본 대화방 공통 배경 표시
            } else {
                selected // 대화방에 설정된 배경 표시
            }
        }.distinctUntilChanged()
    }
}
