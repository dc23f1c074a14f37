/*
 * Kind 0 restarts ReplyImage with a captured Modifier; any other kind restarts SectionHeader with
 * a captured String, which takes the flags before the composer and the text.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.ui.user.profile.viewer.SectionHeader

/* compiled from: ConvoInput.kt */
// Shared recomposition callback; kind selects which composable is restarted.
class ConvoInputLambda17(val flags: Int, val kind: Int, val target: Any) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The target cast must match kind, or a ClassCastException is thrown during recomposition.
        when (kind) {
            0 -> ReplyImage(target as Modifier, composer, updateChangedFlags(flags or 1))
            else -> SectionHeader(updateChangedFlags(flags or 1), composer, target as String)
        }
    }
}
