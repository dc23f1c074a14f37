/*
 * A sheet-value predicate that accepts every SheetValue except PartiallyExpanded, so Hidden or
 * Expanded returns true.
 */
package com.jalroro.kakaowork.ui.start.signin.workspace

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
internal class LoginSheetNotPartiallyExpanded : Function1<SheetValue, Boolean> {
    override fun invoke(it: SheetValue): Boolean = it != SheetValue.PartiallyExpanded
}
