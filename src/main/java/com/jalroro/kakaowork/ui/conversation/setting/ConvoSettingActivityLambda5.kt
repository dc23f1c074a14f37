/*
 * Re-invokes AvatarUpdateLoading with the stored loading flag.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ConvoSettingActivityLambda5(val loading: Boolean, val changed: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedIgnored: Int) {
        // Built from the captured changed with bit 0 set; changedIgnored plays no part.
        val updatedChangedFlags = updateChangedFlags(changed or 1)
        ConvoSettingActivityKt.AvatarUpdateLoading(loading, composer, updatedChangedFlags)
    }
}
