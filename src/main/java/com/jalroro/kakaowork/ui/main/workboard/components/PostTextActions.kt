/*
 * One-argument callback switched on kind: 0 grows a max-lines state to a measured text layout's
 * line count, and any other value applies a link string to the post detail editor.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import com.jalroro.kakaowork.ui.main.workboard.post_detail.PostDetailActivity

class PostTextActions(
    private val kind: Int, private val
    first: Any
) : (Any) -> Unit {
    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                val maxLines = first as MutableState<Int>
                val lineCount = (input as TextLayoutResult).multiParagraph.lineCount
                // Counts of one or fewer leave maxLines unchanged; a layout of 4 lines sets it to
                // 4.
                if (lineCount > 1) {
                    maxLines.value = lineCount
                }
            }

            else -> {
                val activity = first as PostDetailActivity
                val link = input as String
                activity.binding.editor.applyLink(link)
            }
        }
    }
}
