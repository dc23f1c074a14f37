/*
 * Captures one SearchEditField call, with its query, event and query-change callback, so Compose
 * can replay it on recomposition.
 */
package com.jalroro.kakaowork.ui.conversation.picker

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restarts [PickerScreenKt.SearchEditField] on recomposition. */
class PickerScreenKtExternalSyntheticLambda4(
    val query: String,
    val event: CreateConvoPickerEvent,
    val onQueryChange: Function1<String, Unit>,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The query is the captured snapshot; or 1 marks the replay as forced and changed is
        // ignored.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        PickerScreenKt.SearchEditField(query, event, onQueryChange, composer, updateChangedFlags)
    }
}
