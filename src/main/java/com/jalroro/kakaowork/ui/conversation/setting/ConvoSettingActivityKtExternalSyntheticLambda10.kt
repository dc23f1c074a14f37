/*
 * Keeps every argument of one ProfileLayer call so the composition can repeat that call later with
 * the same values. Only the Composer arrives at invoke time; the context, conversation, user,
 * sheet state, callback, coroutine scope and value are fixed when the object is built.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.conversation.Conversation
import com.jalroro.kakaowork.data.source.remote.model.user.User
import kotlinx.coroutines.CoroutineScope

// Recomposes ProfileLayer with the captured arguments.
@OptIn(ExperimentalMaterial3Api::class)
class ConvoSettingActivityKtExternalSyntheticLambda10(
    val context: Context,
    val conversation: Conversation,
    val user: User,
    val sheetState: SheetState,
    val function: Function0<Unit>,
    val coroutineScope: CoroutineScope,
    val value: Int,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The changed mask comes from the stored flags with the lowest bit set, passed through
        // updateChangedFlags. The changed argument received here is not read, so each rerun keeps
        // the flags from the first call.
        ProfileLayer(this.context, this.conversation, this.user, this.sheetState, this.function, this.coroutineScope, this.value, composer, updateChangedFlags(this.flags or 1))
    }
}
