/*
 * Refreshes the multi-delete button from the current selection set: its enabled state and its
 * label.
 */
package com.jalroro.kakaowork.ui.conversation.message

import androidx.core.text.HtmlCompat
import com.jalroro.kakaowork.R

internal fun <T : Any?> ConversationActivity.updateDeleteButton(selections: Set<T>) {
    // With nothing selected, the button is disabled and shows the plain label.
    binding.btnDelete.isEnabled = selections.isNotEmpty()
    if (selections.isEmpty()) {
        binding.btnDelete.text = getString(R.string.message_multi_deletion)
    } else {
        // The count is formatted into the string, e.g. 3 selections gives the selected label with
        // 3, and the result is parsed as HTML so markup in it renders styled.
        binding.btnDelete.text = HtmlCompat.fromHtml(
            getString(
                R.string.message_multi_deletion_selected,
                selections.size
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
