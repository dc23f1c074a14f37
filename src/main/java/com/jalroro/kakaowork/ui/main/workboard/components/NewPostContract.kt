package com.jalroro.kakaowork.ui.main.workboard.components

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import com.jalroro.kakaowork.ui.main.workboard.new_post.NewPostActivity

internal class NewPostContract : ActivityResultContract<Long, Pair<Long, Long>>() {

    override fun createIntent(context: Context, input: Long): Intent {
        return Intent(context, NewPostActivity::class.java)
            .putExtra("BOARD_ID", input)
    }

    /**
     * The result code is ignored. A missing intent or extra yields -1 for that id, e.g. a
     * cancelled screen gives (-1, -1).
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Long, Long> {
        val boardId = intent?.getLongExtra("BOARD_ID", -1L) ?: -1L
        val postId = intent?.getLongExtra("POST_ID", -1L) ?: -1L
        return boardId to postId
    }
}

/**
 * Opens the new post screen for a board; the action gets the board and post ids of the post
 * written (-1 for one it lacks, as when the screen is cancelled).
 */
internal fun ActivityResultCaller.registerNewPostLauncher(action: (Long, Long) -> Unit) =
    registerForActivityResult(NewPostContract(), PairResultCallback(action))
