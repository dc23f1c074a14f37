package com.jalroro.kakaowork.ui.main.workboard.components.edittext

import android.widget.MultiAutoCompleteTextView

/**
 * BoardEditText 의 멘션 토크나이저.
 *
 * 커서 앞의 `@` 부터 커서까지를 멘션 토큰으로 보고,
 * `@` 를 찾기 전에 공백을 만나면 토큰이 없는 것으로 본다.
 * "@@" 처럼 연속된 `@` 는 멘션으로 보지 않는다.
 */
class BoardEditTextMentionTokenizer : MultiAutoCompleteTextView.Tokenizer {
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var result = cursor
        var i = cursor

        // 멘션 입력 트리거 여부를 확인하는 구간
        while (i > 0 && text[i - 1] != '@') {
            if (text[i - 1].isWhitespace()) return result
            i--
        }

        if (i >= 1 && text[i - 1] == '@') {
            // "@@" 는 멘션 시작으로 보지 않는다.
            if ((i <= 1 || text[i - 2] != '\n') && i >= 2 && text[i - 2] != ' ' && text.subSequence(
                    i - 2,
                    i
                ).toString() == "@@"
            ) {
                return result
            }
            // For example, "hi @ab" with cursor 6 stops at i = 4, so the token starts at 3.
            result = i - 1
        }

        return result
    }

    /**
     * The token ends at the first whitespace at or after the cursor, or at the end of the text.
     */
    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var i = cursor
        val len = text.length
        while (i < len) {
            if (text[i].isWhitespace()) {
                return i
            } else {
                i++
            }
        }
        return len
    }

    /**
     * 선택된 항목 뒤에 구분자를 붙이지 않는다.
     *
     * @param text The complete text, with all tokens
     *
     * @return 항상 빈 문자열
     */
    override fun terminateToken(text: CharSequence): CharSequence {
        return ""
    }
}
