/*
 * A predicate on sheet states that rejects only PartiallyExpanded and accepts both Hidden and
 * Expanded.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

/* synthetic class */
@OptIn(ExperimentalMaterial3Api::class)
class SheetNotPartiallyExpanded : Function1<SheetValue, Boolean> {
    override fun invoke(it: SheetValue): Boolean {
        // For example, Expanded gives true and PartiallyExpanded gives false.
        return it != SheetValue.PartiallyExpanded
    }
}
