/*
 * Callable that redraws SectionHeader with the captured modifier, title, subtitle and nested
 * content lambda, which is itself a (Composer?, Int) callable passed through as is.
 */
package com.jalroro.kakaowork.ui.main.workboard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class SectionHeaderContent(private val modifier: Modifier,
                           private val title: String,
                           private val subtitle: String,
                           private val content: (Composer?, Int) -> Unit,
                           private val changed: Int,
                           private val defaults: Int) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, flags: Int) {
        // changed gets its lowest bit set and goes through updateChangedFlags, while defaults is
        // passed unchanged as the last argument.
        SectionHeader(
            modifier,
            title,
            subtitle,
            content,
            composer,
            updateChangedFlags(changed or 1),
            defaults
        )
    }
}
