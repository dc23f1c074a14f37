/*
 * Calls the VoiceChatScreen overload that takes the view model, repository state and Context
 * again, using the captured event callback and defaults mask.
 */
package com.jalroro.kakaowork.ui.voice.room

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.repository.VoiceChatRepositoryImpl

internal class VoiceChatScreenContentLambda(
     private val model: VoiceChatViewModel,
     private val state: VoiceChatRepositoryImpl.State,
     private val context: Context,
    private val voiceChatEvent: (VoiceChatEvent) -> Unit,
     private val int: Int,
     private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // int holds the change flags and gets bit 1 before updateChangedFlags; p2 is ignored.
        VoiceChatScreen(model, state, context, voiceChatEvent, p1, updateChangedFlags(int or 1), defaults)
    }
}
