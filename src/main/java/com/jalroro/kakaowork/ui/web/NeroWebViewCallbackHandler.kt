/*
 * Dispatches a one-argument callback by classId: ids 0 and 1 cast the argument to String and pass
 * it to a wrapped function, id 1 first wrapping it in a workboard QueryChanged event, and any
 * other id handles a back press in a MediaPickerActivity. Every branch returns Unit.
 */
package com.jalroro.kakaowork.ui.web

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerActivity
import com.jalroro.kakaowork.ui.mediapicker.util.EditedBitmapCacheManager
import com.jalroro.kakaowork.ui.search.picker_workboard_filter.WorkboardFilterViewEvent

/**
 * Merged lambda bodies; [classId] selects which one runs.
 */
class NeroWebViewCallbackHandler(
    private val target: Any,
    private val classId: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(p1 as String)
                return Unit
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(
                    WorkboardFilterViewEvent.QueryChanged(p1 as String)
                )
                return Unit
            }
            else -> {
                val activity = target as MediaPickerActivity
                val callback = p1 as OnBackPressedCallback
                val viewModel = activity.viewModel
                // Any pending edit is cancelled first; only without edits does back leave the picker.
                for (index in viewModel.pickedMediaList) {
                    // Each picked entry is looked up under finger_draw_ plus the entry and under
                    // the entry itself; a hit on either cancels the edit and ends the call.
                    val hasDrawEdits = EditedBitmapCacheManager.get("finger_draw_$index") != null
                    val hasCropEdits = EditedBitmapCacheManager.get(index) != null
                    if (!hasDrawEdits && !hasCropEdits) continue

                    viewModel.cancelEdit()
                    return Unit
                }
                // Leaving happens only when saveDataClear returns false; the callback is disabled
                // before re-dispatching so the back press goes past it instead of re-entering this
                // branch.
                if (!viewModel.saveDataClear()) {
                    activity.setResult(Activity.RESULT_OK, null)
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                return Unit
            }
        }
    }
}
