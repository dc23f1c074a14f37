/*
 * Holds the arguments of one Main call and replays that call when Compose restarts the scope,
 * using the composer passed as the first argument. The stored changed flags are reused with the
 * lowest bit set, which marks the call as forced.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice

// Re-invokes Main with the captured arguments when its scope recomposes
class ConvoHeaderMainRestarter(
    val notice: RecentNotice,
    val actions: ConvoNoticeActions,
    val flag: Boolean,
    val changed: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(composerArg: Any?, force: Any?): Any? {
        val composer = composerArg as Composer
        val updatedChangedFlags = updateChangedFlags(changed or 1)
        Main(notice, actions, flag, composer, updatedChangedFlags)
        return Unit
    }
}
