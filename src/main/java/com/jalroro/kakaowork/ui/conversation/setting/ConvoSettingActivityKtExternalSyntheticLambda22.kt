/*
 * Keeps every argument of one SheetMenu call: the event callback, the event, sheet state,
 * coroutine scope, close callback and label text. This lets the menu be composed again with a new
 * Composer.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.CoroutineScope

// Recomposes SheetMenu with the captured arguments.
@OptIn(ExperimentalMaterial3Api::class)
class ConvoSettingActivityKtExternalSyntheticLambda22(
    val function1: Function1<ProfileEvent, Unit>,
    val profileEvent: ProfileEvent,
    val sheetState: SheetState,
    val coroutineScope: CoroutineScope,
    val function0: Function0<Unit>,
    val text: String,
    val flags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The flags, with the lowest bit set through updateChangedFlags, become the changed mask;
        // the incoming changed value is not used. The argument order matches SheetMenu's
        // parameters.
        SheetMenu(this.function1, this.profileEvent, this.sheetState, this.coroutineScope, this.function0, this.text, composer, updateChangedFlags(this.flags or 1))
    }
}
