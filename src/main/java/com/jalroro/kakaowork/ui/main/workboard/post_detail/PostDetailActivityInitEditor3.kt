package com.jalroro.kakaowork.ui.main.workboard.post_detail

import androidx.lifecycle.viewModelScope
import com.google.common.collect.ImmutableSet
import com.jalroro.kakaowork.common.util.ignoreExceptionHandler
import com.jalroro.kakaowork.internal.markdown.MentionUtil
import kotlinx.coroutines.launch

/**
 * Only the keyword is used. An empty keyword clears the suggestions and hides the mention state.
 */
fun PostDetailActivityInitEditor3(
    activity: PostDetailActivity,
    text: CharSequence
) {
    val viewModel = activity.viewModel
    val (keyword, _) = MentionUtil.findKeywordWithIndex(text)
    viewModel._hasMention.value = keyword.isNotEmpty()

    if (keyword.isNotEmpty()) {
        // 키워드에 맞는 멤버 찾기
        viewModel.viewModelScope.launch(ignoreExceptionHandler) {
            // If the lookup throws, the assignment is skipped and the previous suggestions stay.
            val findRet = viewModel.boardRepository.findMention(viewModel.currentBoardId, keyword)
            viewModel._mentionSuggests.value = findRet.result?.items?.let { ImmutableSet.copyOf(it) }
        }
    } else {
        viewModel._mentionSuggests.value = null
    }

    // 전송버튼
    activity.binding.btnSend.isEnabled = text.isNotBlank()

}
