/*
 * Keeps the arguments of a ConvoSettingCompose call so it can be invoked again with the same view
 * models, listener and callback.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.ui.main.conversation.CreateSecretConversationViewModel

class ConvoSettingActivityLambda3(
    val viewModel: ConvoSettingViewModel,
    val secretConversationViewModel: CreateSecretConversationViewModel,
    val listener: ConvoSettingItemClickListener,
    val callback: (Any?) -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Only the captured changed value is used, with bit 0 set and passed through
     * updateChangedFlags; the incoming Int is dropped.
     */
    override fun invoke(composer: Composer, changedIgnored: Int) {
        ConvoSettingActivityKt.ConvoSettingCompose(
            viewModel, secretConversationViewModel, listener, callback, composer,
            updateChangedFlags(changed or 1)
        )
    }
}
