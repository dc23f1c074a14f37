/*
 * Replaces the current selection, which selectedInfoNames observes.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

suspend fun ImageDetailViewModel.selectItem(detailItem: ImageDetailItem) {
    this._selectedItem.value = detailItem
}
