/*
 * Serves as a state factory: class id 0 returns a new Boolean Compose state starting at false, and
 * any other id returns Unit.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class BooleanStateOrUnitLambda(private val classId: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.classId) {
            // With structural equality, writing a value equal to the current one does not trigger
            // recomposition.
            0 -> mutableStateOf(value = false, policy = structuralEqualityPolicy())
            else -> Unit
        }
    }
}
