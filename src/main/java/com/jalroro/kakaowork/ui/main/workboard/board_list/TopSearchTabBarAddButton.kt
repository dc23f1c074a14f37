/*
 * Draws the create-board icon as a clickable image that sends ClickPlus to the given event
 * handler, with a content description taken from a string resource.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.jalroro.kakaowork.R

class TopSearchTabBarAddButton(private val event: (BoardListEvent) -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The click lambda is remembered with event as its key, so recomposition reuses it until a
        // different handler is passed in.
        Image(
            painter = painterResource(id = R.drawable.ic_workboard_add),
            contentDescription = stringResource(id = R.string.workboard_create_board),
            modifier = Modifier.clickable(
                onClick = remember(event) { { event(BoardListEvent.ClickPlus) } }
            )
        )
    }
}
