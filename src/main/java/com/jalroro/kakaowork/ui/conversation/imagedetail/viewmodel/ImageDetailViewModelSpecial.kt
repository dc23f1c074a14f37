/*
 * Streams the selected item's name only while the selection implements InfoReadable; other
 * selections are skipped.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

val ImageDetailViewModel.selectedInfoNames: Flow<String>
    get() = this._selectedItem
        .filterIsInstance<InfoReadable>()
        .map { it.name }
