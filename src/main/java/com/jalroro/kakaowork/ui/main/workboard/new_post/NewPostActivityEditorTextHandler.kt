/*
 * Enables the post menu item only when the text has non-whitespace characters; a null item is
 * skipped.
 */
package com.jalroro.kakaowork.ui.main.workboard.new_post

class NewPostActivityEditorTextHandler(
    private val activity: NewPostActivity,
) {
    fun onTextChanged(text: CharSequence) {
        activity.postMenuItem?.isEnabled = text.isNotBlank()
    }
}
