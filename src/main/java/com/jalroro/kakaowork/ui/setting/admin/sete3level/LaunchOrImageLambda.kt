/*
 * Runs one of two click handlers chosen by classId, and each handler reads the three untyped
 * fields as different types. Id 0 hides a Material 3 bottom sheet in a coroutine, and when that
 * job ends it hands off to SheetHideLambda to clear the description guide flag. Any other id logs
 * an analytics event, using the first field as the category, and opens the image detail screen for
 * the attachment.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.jalroro.kakaowork.common.util.Analytics
import com.jalroro.kakaowork.data.source.remote.model.workboard.AttachmentDto
import com.jalroro.kakaowork.ui.main.workboard.components.startImageDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class LaunchOrImageLambda(
    private val classId: Int,
    private val scopeOrCategory: Any,
    private val sheetStateOrContext: Any,
    private val guideVisibleOrAttachment: Any,
) : Function0<Unit> {
    override fun invoke() {
        if (classId == 0) {
            // These casts throw ClassCastException if the constructor arguments do not match the
            // types that id 0 expects.
            val scope = scopeOrCategory as CoroutineScope
            val sheetState = sheetStateOrContext as SheetState
            @Suppress("UNCHECKED_CAST")
            val descriptionGuideVisible = guideVisibleOrAttachment as MutableState<Boolean>
            // hide() suspends until the animation ends, and invokeOnCompletion also runs if the
            // job is cancelled, so the handler checks visibility itself.
            scope.launch {
                sheetState.hide()
            }.invokeOnCompletion(
                SheetHideLambda(sheetState, descriptionGuideVisible)
            )
        } else {
            Analytics.event(scopeOrCategory as String, "첨부 이미지 클릭", null)
            (sheetStateOrContext as Context).startImageDetailActivity(guideVisibleOrAttachment as AttachmentDto)
        }
    }
}
