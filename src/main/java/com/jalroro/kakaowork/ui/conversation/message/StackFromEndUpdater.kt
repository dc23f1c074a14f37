/*
 * Runnable that calls the activity's updateStackFromEnd with the captured layout manager, so the
 * update can be posted to run later.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.recyclerview.widget.LinearLayoutManager

public final /* synthetic */ class StackFromEndUpdater public constructor(
    private val `$activity`: ConversationActivity,
    private val `$manager`: LinearLayoutManager,
) : Runnable {
    public override fun run() {
        `$activity`.updateStackFromEnd(`$manager`)
    }
}
