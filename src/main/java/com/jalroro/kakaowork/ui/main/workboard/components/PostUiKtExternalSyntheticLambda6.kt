/*
 * Restart block that runs CommentUi again with its captured post, highlight flag, index and the
 * four reaction and comment callbacks when Compose recomposes that scope.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto
import com.jalroro.kakaowork.data.source.remote.model.workboard.Reaction

// Recomposition restart block for CommentUi
class PostUiKtExternalSyntheticLambda6(
    val post: PostDto,
    val modifier: Modifier,
    val highlighted: Boolean,
    val index: Int,
    val onClickReaction: (PostDto, Reaction) -> Unit,
    val onLongClickReaction: (PostDto, Reaction) -> Unit,
    val onClickComment: (PostDto) -> Unit,
    val onLongClickComment: (PostDto) -> Unit,
    val changed: Int,
    val defaults: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // Arguments must keep CommentUi's parameter order. changed gets bit 0 set so the rerun is
        // forced, while defaults passes through as captured to keep defaulted parameters
        // defaulted.
        CommentUi(
            post, modifier, highlighted, index, onClickReaction, onLongClickReaction, onClickComment, onLongClickComment,
            composer, updateChangedFlags(changed or 1), defaults
        )
    }
}
