/*
 * Restart block that runs AttachmentsUi again with its captured attachment list, modifier, spacing
 * and maximum count when Compose recomposes that scope.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto

// Recomposition restart block for AttachmentsUi
class PostUiKtExternalSyntheticLambda7(
    val attachments: List<AttachmentDto>,
    val modifier: Modifier,
    val spacing: Dp,
    val maxCount: Int,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 0 of changed forces the rerun not to skip. defaults is passed unchanged, so
        // parameters left defaulted keep their defaults.
        AttachmentsUi(attachments, modifier, spacing, maxCount, composer, updateChangedFlags(changed or 1), defaults)
    }
}
