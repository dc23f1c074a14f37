/*
 * Keeps the editing state for a conversation profile image: at construction it parses the color
 * strings from a resource array into color ints and selects one of them at random. prepareCapture
 * first sets the capture flag in the state and only then emits a one-shot event, so collectors
 * already see the flag as true.
 */
package com.jalroro.kakaowork.ui.conversation.setting.viewmodel

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalroro.kakaowork.R
import java.util.Random
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MakeConversationProfileViewModel(context: Context) : ViewModel() {
    val _state = MutableStateFlow(EditState())
    val state = _state.asStateFlow()

    private val _prepareCapture = MutableSharedFlow<Unit>()
    val prepareCapture = _prepareCapture.asSharedFlow()

    init {
        val bgColorList = context.resources.getStringArray(R.array.convo_profile_bg_color)
            .map { Color.parseColor(it) }

        // Start with a randomly chosen background color
        _state.update {
            it.copy(
                bgColorList = bgColorList,
                selectedBgColor = bgColorList[Random().nextInt(bgColorList.size)],
            )
        }
    }

    fun prepareCapture() {
        viewModelScope.launch {
            _state.update { it.copy(prepareCapture = true) }
            // This shared flow has no replay or buffer, so emit suspends until current subscribers
            // receive the event, and it is lost if none are collecting.
            _prepareCapture.emit(Unit)
        }
    }

    data class EditState(
        val bgColorList: List<Int> = emptyList(),
        val selectedBgColor: Int = 0,

        val prepareCapture: Boolean = false,
    )
}
