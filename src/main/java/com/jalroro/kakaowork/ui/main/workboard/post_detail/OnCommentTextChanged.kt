/*
 * Reacts to each edit of the comment: sets the mention flag, updates member suggestions, and
 * enables the send button only for non-blank text.
 */
package com.jalroro.kakaowork.ui.main.workboard.post_detail

import com.jalroro.kakaowork.internal.markdown.MentionUtil

fun onCommentTextChanged(
    activity: PostDetailActivity,
    text: CharSequence
) {
    val viewModel = activity.viewModel
    val (keyword, _) = MentionUtil.findKeywordWithIndex(text)
    viewModel._hasMention.value = keyword.isNotEmpty()

    if (keyword.isNotEmpty()) {
        // 키워드에 맞는 멤버 찾기
        viewModel.findSuggest(keyword)
    } else {
        // With no keyword, suggestions are reset to null so the previous keyword's list does not
        // remain.
        viewModel._mentionSuggests.value = null
    }

    // 전송버튼
    activity.binding.btnSend.isEnabled = text.isNotBlank()

}
