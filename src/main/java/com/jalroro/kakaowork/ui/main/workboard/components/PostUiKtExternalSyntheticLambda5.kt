/*
 * Restart block that runs PostUi again with its captured post, modifier, actions and content when
 * Compose recomposes that scope.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

// Recomposition restart block for PostUi
class PostUiKtExternalSyntheticLambda5(
    val post: PostDto,
    val modifier: Modifier,
    val actions: FeedItemActions,
    val content: (Composer, Int) -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Only changed gets bit 0 set to force the rerun. defaults passes through unchanged, so
        // parameters left at their defaults stay defaulted.
        PostUi(post, modifier, actions, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
