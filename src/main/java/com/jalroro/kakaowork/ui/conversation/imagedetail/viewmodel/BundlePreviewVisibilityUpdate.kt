/*
 * Sets the view model's toolbar visibility flag to the value given at construction, once invoked.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

internal class BundlePreviewVisibilityUpdate(
    private val model: ImageDetailViewModel,
    private val isVisible: Boolean,
) {
    operator fun invoke() {
        model.isVisibleToolbar.value = isVisible
    }
}
