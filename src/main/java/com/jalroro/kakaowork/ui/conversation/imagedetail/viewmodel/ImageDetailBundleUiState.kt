/*
 * Builds bundle UI state: only an ImageBundle carries data, and it is marked bundled only when
 * bundling is enabled; any other item gets EMPTY.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

fun ImageDetailItem.toBundleUiState(isBundlingEnabled: Boolean): ImageDetailViewModel.BundleUiState {
    return if (this is ImageBundle) {
        ImageDetailViewModel.BundleUiState(index, getBundle(), isBundlingEnabled && isBundled)
    } else {
        ImageDetailViewModel.BundleUiState.EMPTY
    }
}
