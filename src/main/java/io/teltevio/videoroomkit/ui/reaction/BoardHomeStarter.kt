/*
 * Adapts an untyped one-argument callback so that its argument opens the board home screen from
 * the filtered posts activity.
 */
package io.teltevio.videoroomkit.ui.reaction

import com.jalroro.kakaowork.ui.main.workboard.components.startBoardHome
import com.jalroro.kakaowork.ui.main.workboard.posts.FilteredPostsActivity

class BoardHomeStarter(private val activity: FilteredPostsActivity) : (Any?) -> Any? {
    override fun invoke(board: Any?): Any? {
        // The argument must be a non-null Long, or the cast throws.
        activity.startBoardHome(board as Long)
        return Unit
    }
}
