/*
 * Switches the conversation screen between normal input and multi-message selection. It swaps the
 * input box for the delete button, reattaches the divider line to whichever bar is showing, and
 * changes the toolbar's back/close icon. When entering selection mode it also clears any pending
 * emoticon and closes the keyboard and context menu. The toolbar's navigation listener is rebuilt
 * on every call, so it always matches the current mode.
 */
package com.jalroro.kakaowork.ui.conversation.message

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.ui.conversation.message.viewmodel.SendViewModel

internal fun ConversationActivity.applySelectionMode(isSelectionMode: Boolean) {
    binding.layoutInputBox.visibility = if (isSelectionMode.not()) View.VISIBLE else View.GONE
    binding.btnDelete.isVisible = isSelectionMode

    val params = binding.line.layoutParams as ConstraintLayout.LayoutParams
    // Anchor the divider above whichever bar is visible, so the line does not hang over a gone
    // view.
    params.bottomToTop = if (isSelectionMode) binding.btnDelete.id else binding.layoutInputBox.id
    // Reassigning layoutParams makes the view lay out again with the new constraint.
    binding.line.layoutParams = params

    if (isSelectionMode) {
        sendViewModel.currentEmoticon = null
        sendViewModel.setKeyboardMode(SendViewModel.KeyboardMode.Closed)
        closeContextMenu()

        binding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_sub_close)
    } else {
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_sub_back)
    }

    // The listener captures the flag when it is built, so it must be reinstalled on every mode
    // change.
    binding.toolbar.setNavigationOnClickListener(
        SelectionCloseClickListener(
            this,
            isSelectionMode
        )
    )
}
