/*
 * Composable function object that stores every argument Input needs and replays them to Input when
 * invoked. The stored arguments run from layout modifier, text, hint and reply model through the
 * draft, mention, keyboard and send-mode flows, interaction sources and callbacks. This lets the
 * whole input be handed around as a plain @Composable () -> Unit value.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import kotlinx.coroutines.flow.Flow

class InputContent(
    private val modifier: Modifier,
    private val sequence: CharSequence?,
    private val hint: String?,
    private val model: SendViewModel.ReplyModel,
    private val isMultiLine: Boolean,
    private val kasperEnabled: Boolean,
    private val draftFlow: Flow<SpannedString?>,
    private val mentionFlow: Flow<SpannableStringBuilder?>,
    private val enabled: Boolean,
    private val showSendButton: Boolean,
    private val isReplying: Boolean,
    private val manager: KeyboardDetectorManager,
    private val isInputVisible: Boolean,
    private val interactionSource: InteractionSource,
    private val sendInteractionSource: InteractionSource,
    private val keyboardFlow: Flow<Int>,
    private val sendFlow: Flow<SendViewModel.KeyboardMode>,
    private val onKeyboardModeChange: (SendViewModel.KeyboardMode) -> Unit,
    private val onEnter: () -> Unit,
    private val onTextChanged: (SpannedString) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All twenty arguments are positional, so reordering this constructor or Input's
        // parameters could swap same-typed values without a compile error, such as the booleans,
        // the two interaction sources or the flows.
        Input(
            modifier,
            sequence,
            hint,
            model,
            isMultiLine,
            kasperEnabled,
            draftFlow,
            mentionFlow,
            enabled,
            showSendButton,
            isReplying,
            manager,
            isInputVisible,
            interactionSource,
            sendInteractionSource,
            keyboardFlow,
            sendFlow,
            onKeyboardModeChange,
            onEnter,
            onTextChanged
        )
    }
}
