/*
 * Opens the picker's editor in a coroutine bound to the activity lifecycle, so it is cancelled on
 * destroy.
 */
package com.jalroro.kakaowork.ui.mediapicker

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class OpenEditorClickListener(val activity: MediaPickerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.lifecycleScope.launch { activity.goToEditor() }
    }
}
