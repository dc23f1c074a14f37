package com.jalroro.kakaowork.ui.conversation.message

import android.view.inputmethod.InputMethodManager

import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.conversation.notice.RecentNotice
import com.jalroro.kakaowork.ui.main.workboard.components.edittext.BoardEditText

// variant selects the body: 0 opens a notice's detail, anything else handles the mention button
class ConvoHeaderButtonAction(
    val variant: Int,
    val source: Any?,
    val target: Any?
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Variant 0 opens the notice through the captured callback. Otherwise source is the
        // analytics category and target the edit text receiving the mention.
        when (variant) {
            0 -> {
                val function1 = source as (RecentNotice) -> Any?
                val recentNotice = target as RecentNotice
                function1.invoke(recentNotice)
                return Unit
            }
            else -> {
                val str = source as String
                val boardEditText = target as BoardEditText
                Analytics.event(str, "멘션하기 버튼 클릭", null)
                // The length is measured with "@" already appended, so text measuring 4000 becomes
                // 4001 and is rejected. The optional leading space added below is counted as well.
                val needsSpace = !BoardEditText.isNullOrWhitespace(boardEditText.text.getOrNull(boardEditText.selectionStart - 1))
                if (BoardEditText.getBoardTextLength("${boardEditText.text}${if (needsSpace) " " else ""}@") > 4000) {
                    boardEditText._exceededMaxLength.tryEmit(Unit)
                } else {
                    // The keyboard is requested before inserting, whether or not the edit text
                    // already has it.
                    val systemService = boardEditText.context.getSystemService("input_method")
                    (systemService as InputMethodManager).showSoftInput(boardEditText, 0)
                    val editable = boardEditText.text
                    // Put a space before "@" unless the cursor already follows whitespace
                    if (!BoardEditText.isNullOrWhitespace(editable.getOrNull(boardEditText.selectionStart - 1))) {
                        boardEditText.text.replace(boardEditText.selectionStart, boardEditText.selectionEnd, " @")
                    } else {
                        boardEditText.text.replace(boardEditText.selectionStart, boardEditText.selectionEnd, "@")
                    }
                }
                return Unit
            }
        }
    }
}
