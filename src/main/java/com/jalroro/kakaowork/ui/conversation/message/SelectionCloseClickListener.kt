/*
 * Handles the toolbar navigation button. In selection mode it leaves that mode and drops all
 * selections; otherwise it closes the activity.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View

internal class SelectionCloseClickListener(private val activity: ConversationActivity, private val isSelectionMode: Boolean) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (isSelectionMode) {
            activity.messageViewModel._isSelectionMode.value = false
            activity.messageViewModel._selections.value = emptySet()
        } else {
            activity.finish()
        }
    }

}
