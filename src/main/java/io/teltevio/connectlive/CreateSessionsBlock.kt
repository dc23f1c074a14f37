/*
 * Builds a quality report in the room scope's context, giving null if building it throws.
 */
package io.teltevio.connectlive

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CreateSessionsBlock(private val scope: CoroutineScope, private val room: Room) {
    suspend operator fun invoke() = runCatching {
        withContext(room.roomScope.coroutineContext) {
            CreateQualityReport(room).invoke()
        }
    }.getOrNull()
}
