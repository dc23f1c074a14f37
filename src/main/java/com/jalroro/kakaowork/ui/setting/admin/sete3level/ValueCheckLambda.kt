/*
 * Checks a sheet value: id 0 returns true for any SheetValue except PartiallyExpanded, and every
 * other id returns Unit.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
class ValueCheckLambda(private val classId: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        return when (this.classId) {
            // The cast throws if a non-SheetValue is passed while id is 0.
            0 -> if (value as SheetValue != SheetValue.PartiallyExpanded) true else false
            1 -> Unit
            else -> Unit
        }
    }
}
