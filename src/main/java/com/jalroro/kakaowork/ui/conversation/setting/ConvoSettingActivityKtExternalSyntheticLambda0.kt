/*
 * Builds a new object on every invoke, picked by classId.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.jalroro.kakaowork.ui.conversation.picker.SelectedUserAdapter

class ConvoSettingActivityKtExternalSyntheticLambda0(val classId: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.classId) {
            // Id 0 gives a state that starts at false and treats a write of an equal value as no
            // change. Every other id, including negatives, gives a new SelectedUserAdapter.
            0 -> mutableStateOf(false, structuralEqualityPolicy())

            else -> SelectedUserAdapter()
        }
    }
}
