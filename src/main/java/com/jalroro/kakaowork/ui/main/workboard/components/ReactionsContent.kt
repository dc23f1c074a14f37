/*
 * Composable lambda that keeps a Reactions collection and separate select and cancel callbacks,
 * each taking a Reaction, and renders them through ReactionsUi.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reactions

class ReactionsContent(
    private val reactions: Reactions,
    private val onSelect: (Reaction) -> Unit,
    private val onCancel: (Reaction) -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        ReactionsUi(reactions, onSelect, onCancel)
    }
}
