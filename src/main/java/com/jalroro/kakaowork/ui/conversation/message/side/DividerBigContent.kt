/*
 * Replays a DividerBig call with a new Composer, setting the force bit in the captured changed
 * mask so the call is not skipped.
 */
package com.jalroro.kakaowork.ui.conversation.message.side

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class DividerBigContent : Function2<Composer, Int, Unit> {

    val changedFlags: Int

    constructor(changedFlags: Int) {
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, force: Int) {
        DividerBig(composer, updateChangedFlags(this.changedFlags or 1))
    }
}
