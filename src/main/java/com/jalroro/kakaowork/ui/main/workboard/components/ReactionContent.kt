/*
 * Composable lambda holding one reaction's type, selected flag, count and select and cancel
 * callbacks, and forwarding them to ReactionUi in that order when composed.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

class ReactionContent(
    private val reaction: Reaction,
    private val selected: Boolean,
    private val count: Int,
    private val onSelect: () -> Unit,
    private val onCancel: () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        ReactionUi(reaction, selected, count, onSelect, onCancel)
    }
}
