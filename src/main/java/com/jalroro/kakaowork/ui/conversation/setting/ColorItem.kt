/*
 * Draws one background-color swatch as a toggle button that is checked when its color equals the
 * state's selected color; toggling it calls event.selectColor with that color.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable

import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

@Composable
fun ColorItem(
    items: List<Int>,
    state: MakeConversationProfileViewModel.EditState,
    event: ConvoProfileEditEvent,
    index: Int
) {
    // List indexing throws if index is outside items.
    val colorItem = items[index]
    val isChecked = colorItem == state.selectedBgColor

    IconToggleButton(
        checked = isChecked,
        onCheckedChange = { event.selectColor(colorItem) },
    ) {
        ColorCheckButton(event, colorItem, isChecked)
    }
}
