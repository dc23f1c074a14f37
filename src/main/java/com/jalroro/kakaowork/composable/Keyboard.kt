/*
 * Exposes keyboard visibility as Compose state by listening to the view's global layout changes
 * and comparing the visible window frame with the root view height.
 */
package com.jalroro.kakaowork.composable

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView

@Composable
fun keyboardAsState(): MutableState<Boolean> {
    val keyboardState = remember { mutableStateOf(false) }
    val view = LocalView.current

    // Keyed on the view, so the listener is registered again when LocalView changes and is removed
    // on dispose.
    DisposableEffect(view) {
        val onGlobalListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Visible Rect 사이즈
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val screen = view.rootView.height
            // keypad height = screenHeight - rect.bottom
            val keyboardHeight = screen - rect.bottom
            // Open only if the hidden strip exceeds 15% of root height: with a 2000px root and
            // rect.bottom 1200, 800 > 300 gives true.
            val isOpened = keyboardHeight > screen * 0.15
            keyboardState.value = isOpened
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalListener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalListener)
        }
    }
    return keyboardState
}
