/*
 * Recomposes SmsbBox with its captured values, forcing the call by setting the lowest bit of
 * changedFlags.
 */
package com.jalroro.kakaowork.ui.main.e3v2guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/* synthetic class */
class SmsbBoxUpdate(
    val amount: Long,
    val first: String,
    val changedFlags: Int,
    val second: String,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The arguments are passed as first, amount, second, which differs from the constructor
        // order.
        E3V2GuideDialogActivityKt.SmsbBox(
            first,
            amount,
            second,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
