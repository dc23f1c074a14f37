/*
 * Restart block that runs AttachmentGrid again with the arguments captured from its last
 * composition when Compose recomposes that scope.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposition restart block for AttachmentGrid
class PostUiKtExternalSyntheticLambda20(
    val modifier: Modifier,
    val content: (Composer, Int) -> Unit,
    val columnCount: Int,
    val cellSize: Int,
    val spacing: Int,
    val state: MutableState<*>,
    val changed: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Setting bit 0 of changed forces the rerun not to skip, and updateChangedFlags adjusts
        // the saved flags for the new call. The force parameter is unused.
        AttachmentGrid(modifier, content, columnCount, cellSize, spacing, state, composer, updateChangedFlags(changed or 1))
    }
}
