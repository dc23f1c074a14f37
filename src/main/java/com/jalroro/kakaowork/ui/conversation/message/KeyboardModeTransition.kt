/*
 * Applies a KeyboardMode to the conversation input. Closed and Normal call manager?.hide(), then
 * hide or show the system soft keyboard for the edit text. Emoticon, Plus and Media show the
 * matching manager tab instead. The function suspends because Normal and Emoticon pause between
 * steps.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.jalroro.kakaowork.internal.keyboard.KeyboardDetectorManager
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel
import com.jalroro.kakaowork.widget.MentionableEditText

import kotlinx.coroutines.delay

suspend fun SendViewModel.KeyboardMode.applyKeyboardMode(
    manager: KeyboardDetectorManager?,
    context: Context,
    editText: MentionableEditText,
) {
    when (this) {
        SendViewModel.KeyboardMode.Closed -> {
            // A null manager skips only the tab calls; the soft keyboard is still hidden.
            manager?.hide()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(editText.applicationWindowToken, 0)
        }
        SendViewModel.KeyboardMode.Normal -> {
            manager?.hide()
            editText.requestFocus()
            // The 100 ms pause lets the focus request settle before the soft keyboard is requested
            // for the edit text.
            delay(100L)
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, 0)

            // Focus may not have been taken yet; retry once after a short wait.
            if (editText.isFocused.not()) {
                delay(100L)
                editText.requestFocus()
            }
        }
        SendViewModel.KeyboardMode.Emoticon -> {
            manager?.show(KeyboardDetectorManager.TabType.EMOTICON)
            delay(100L)
            editText.requestFocus()
        }
        SendViewModel.KeyboardMode.Plus -> {
            manager?.show(KeyboardDetectorManager.TabType.PLUS)
        }
        SendViewModel.KeyboardMode.Media -> {
            manager?.show(KeyboardDetectorManager.TabType.MEDIA)
        }
    }
}
