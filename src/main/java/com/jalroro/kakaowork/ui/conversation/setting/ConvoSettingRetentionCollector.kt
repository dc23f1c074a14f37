/*
 * Turns completion events from the secret-conversation bottom sheet into retention updates on the
 * view model. Events other than Complete are dropped, and the event's type string picks which
 * period is updated.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.State
import com.jalroro.kakaowork.data.source.remote.model.account.AccountId
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConvoEvent
import com.jalroro.kakaowork.ui.main.conversation.SecretConversationItem
import kotlinx.coroutines.flow.FlowCollector

class ConvoSettingRetentionCollector(
    private val viewModel: ConvoSettingViewModel,
    private val accountId: AccountId,
    private val conversation: Conversation,
    private val bottomSheetState: State<SecretConversationItem>,
): FlowCollector<CreateSecretConvoEvent> {
    /**
     * The period is read from bottomSheetState.value at emit time, not at construction, so the
     * user's latest sheet selection is what gets sent.
     */
    override suspend fun emit(value: CreateSecretConvoEvent) {
        if (value is CreateSecretConvoEvent.Complete) {
            // Any type string other than the two below, including a misspelled one, is ignored
            // without error.
            when (value.type) {
                "retention_period" ->
                    viewModel.updateRetentionPeriod(
                        accountId,
                        conversation.id,
                        bottomSheetState.value.retentionPeriod
                    )
                "retention_max_period" ->
                    viewModel.updateRetentionMaxPeriod(
                        accountId,
                        conversation.id,
                        bottomSheetState.value.maxRetentionPeriod
                    )
                else -> {}
            }
        }
    }
}
