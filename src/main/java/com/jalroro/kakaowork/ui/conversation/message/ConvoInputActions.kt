package com.jalroro.kakaowork.ui.conversation.message

import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

/**
 * 메시지 입력창에서 일어나는 모든 이벤트 처리하기
 */
class ConvoInputActions(
    val onReplyClose: () -> Unit = {},
    val onTextChanged: (CharSequence) -> Unit = {},
    val onClickUnlock: () -> Unit = {},
    val onClickSend: () -> Unit = {},
    val onClickImage: () -> Unit = {},
    val onClickMention: () -> Unit = {},
    val onClickMentionBot: () -> Unit = {},
    val onClickEmoticon: () -> Unit = {},
    val onTestMessagingClick: () -> Unit = {},
    val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit = {},
    val onClickPlus: () -> Unit = {},
)
