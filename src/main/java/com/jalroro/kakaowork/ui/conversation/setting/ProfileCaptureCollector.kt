/*
 * Handles each capture request in turn: it hides the soft keyboard, waits 500 ms, takes a bitmap
 * from captureAction, and hands event.makeProfile an ARGB_8888 image of the same size. If
 * captureAction holds no function, or the function returns null, no profile is made.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ProfileCaptureCollector(
    private val keyboardController: SoftwareKeyboardController?,
    private val captureAction: Ref.ObjectRef<() -> Bitmap?>,
    private val state: MakeConversationProfileViewModel.EditState,
    private val event: ConvoProfileEditEvent
): FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {

        keyboardController?.hide()
        delay(500)
        // capture section
        captureAction.element?.invoke()?.let { bitmap ->
            // make background for capture bitmap
            val width = bitmap.width
            val height = bitmap.height
            val selectedBgColor = state.selectedBgColor

            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val paint = Paint().apply {
                // In SRC mode the filter's color replaces every pixel drawn, so this paint draws
                // everything in selectedBgColor.
                colorFilter = PorterDuffColorFilter(selectedBgColor, PorterDuff.Mode.SRC)
            }

            val canvas = Canvas(resultBitmap)
            canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
            // The capture is drawn after the color layer, with no transform, so it sits on top of
            // that layer.
            canvas.drawBitmap(bitmap, Matrix(), null)

            event.makeProfile(resultBitmap)
        }
    }

}
