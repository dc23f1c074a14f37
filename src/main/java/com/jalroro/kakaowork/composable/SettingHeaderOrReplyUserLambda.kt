/*
 * Replays one of two composables: SettingHeader when variant is 0, and ReplyUser for every other
 * variant value. The same stored content and changed flags are used in both cases.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalroro.kakaowork.data.source.remote.model.user.User
import com.jalroro.kakaowork.ui.conversation.message.ConvoInputKt

/** Restart lambda shared by SettingHeader (variant 0) and ReplyUser (any other variant). */
internal class SettingHeaderOrReplyUserLambda(
    val changed: Int,
    val variant: Int,
    val content: Any
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, ignoredFlags: Int) {
        // Here content must match the variant. Variant 0 needs a String, and any other variant,
        // such as 1 or -1, needs a User. Otherwise the as cast throws ClassCastException.
        when (variant) {
            0 -> {
                SettingItemsKt.SettingHeader(updateChangedFlags(changed or 1), composer, content as String)
            }
            else -> {
                ConvoInputKt.ReplyUser(content as User, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}
