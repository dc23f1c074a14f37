/*
 * Draws a square, squircle-clipped box filled with the selected background color and hosts an
 * Android view inside it through AndroidView. MakeConversationProfileEditFactory builds the view
 * from height, context and profileText. MakeConversationProfileEditUpdate then refreshes it from
 * profileText and the current state.
 */
package com.jalroro.kakaowork.ui.conversation.setting

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.jalroro.kakaowork.composable.SquircleShape
import com.jalroro.kakaowork.ui.conversation.setting.viewmodel.MakeConversationProfileViewModel

@Composable
fun MakeConversationProfileEditBox(
    context: Context,
    height: Int,
    state: MakeConversationProfileViewModel.EditState,
    profileText: MutableState<CharSequence?>
) {
    // The side length is a quarter of height, divided by the display density to turn pixels into
    // dp: height 2000 at density 2.5 gives 500 / 2.5 = 200.dp.
    Box(
        modifier = Modifier
            .height((height * 0.25).toInt().div(context.resources.displayMetrics.density).dp)
            .aspectRatio(1f)
            .clip(SquircleShape).background(
                color = Color(state.selectedBgColor),
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            factory = remember(height, context) {
                MakeConversationProfileEditFactory(
                    height,
                    context,
                    profileText
                )
            },
            modifier = Modifier.fillMaxWidth(),
            update = remember(state) { MakeConversationProfileEditUpdate(profileText, state) }
        )
    }
}
