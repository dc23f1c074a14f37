/*
 * Pairs a press release with a list, unchanged, producing the Pair input that SlashCommandInserter
 * takes.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.foundation.interaction.PressInteraction

class ReleaseListPair : suspend (PressInteraction.Release, List<*>) -> Pair<PressInteraction.Release, List<*>> {
    override suspend fun invoke(p1: PressInteraction.Release, p2: List<*>): Pair<PressInteraction.Release, List<*>> {
        return p1 to p2
    }
}
