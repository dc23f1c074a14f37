/*
 * Composable function object that holds a keyboard height flow, keyboard manager and edit text,
 * and runs observeKeyboard on them each time it is invoked in composition.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.widget.MentionableEditText
import kotlinx.coroutines.flow.Flow

class ConvoInputComposeContent(
    private val keyboardFlow: Flow<Int>,
    private val keyboardManager: KeyboardDetectorManager,
    private val text: MentionableEditText,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        keyboardFlow.observeKeyboard(keyboardManager, text)
    }
}
