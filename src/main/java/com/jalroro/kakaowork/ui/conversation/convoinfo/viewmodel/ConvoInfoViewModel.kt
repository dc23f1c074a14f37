/*
 * Reads the spaces to display from saved state under "joined_space", giving an empty list when
 * that key holds nothing.
 */
package com.jalroro.kakaowork.ui.conversation.convoinfo.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.jalroro.kakaowork.data.source.remote.model.SpaceDto

class ConvoInfoViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val spaces =
        savedStateHandle.get<List<SpaceDto>>("joined_space")
            ?: emptyList()

}
