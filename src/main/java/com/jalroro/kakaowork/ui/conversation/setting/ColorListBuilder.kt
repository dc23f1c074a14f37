/*
 * Adds one lazy-list item for each background color in state and draws each as a ColorCheckButton,
 * selected when its color equals state.selectedBgColor.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import androidx.compose.foundation.lazy.LazyListScope
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

class ColorListBuilder(
    private val state: MakeConversationProfileViewModel.EditState,
    private val event: ConvoProfileEditEvent
): (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // color list
        state.bgColorList.let { list ->
            scope.items(list.size, key = { list[it] }, contentType = { null }) { index ->
                val color = list[index]
                val selected = state.selectedBgColor == color
                ColorCheckButton(event, color, selected)
            }
        }
    }

}
