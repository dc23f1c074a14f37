/*
 * Defines how the post detail screen is launched for a result and how the ids it returns are read.
 * registerPostDetailLauncher pairs this contract with PairResultCallback, so callers receive the
 * two ids as separate arguments.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity

internal class PostDetailContract : ActivityResultContract<PostDetailParam, Pair<Long, Long>>() {

    override fun createIntent(context: Context, input: PostDetailParam): Intent {
        return PostDetailActivity.getIntent(context, input.boardId, input.postId, input.commentId)
    }

    /**
     * The result code is ignored, so a cancel still yields a pair. A missing intent or extra gives
     * -1; for example, no returned data gives (-1, -1).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Long, Long> {
        val boardId = intent?.getLongExtra("BOARD_ID", -1L) ?: -1L
        val postId = intent?.getLongExtra("POST_ID", -1L) ?: -1L
        return boardId to postId
    }
}

/**
 * Opens a post's detail screen; the action gets the board and post ids the screen returns (-1 for
 * one it lacks).
 */
internal fun ActivityResultCaller.registerPostDetailLauncher(action: (Long, Long) -> Unit) =
    registerForActivityResult(PostDetailContract(), PairResultCallback(action))
