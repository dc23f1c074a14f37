/*
 * Holds a post, a modifier and a click handler so the board title can be passed around as a
 * composable lambda that calls BoardTitleUi.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

class BoardTitleUiContent(
    private val dto: PostDto, private val modifier: Modifier, private val onClick: () -> Unit
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        BoardTitleUi(dto, modifier, onClick)
    }
}
