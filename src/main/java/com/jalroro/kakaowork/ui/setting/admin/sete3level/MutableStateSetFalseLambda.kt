/*
 * Sets the captured Boolean state to false when invoked, whatever the classId.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.MutableState

class MutableStateSetFalseLambda(private val state: MutableState<Boolean>, private val classId: Int) :
    Function0<Unit> {
    override fun invoke() {
        if (classId == 0) {
            state.value = false
        } else {
            state.value = false
        }
    }
}
