/*
 * Draws the chat keyboard's plus menu as a four-column grid with one icon-and-label button per
 * `Actions` value. For each action, `PlusMenuScreen` asks the caller's `enabledButtons` for a
 * `Flow<Boolean>` and collects it into that button's enabled state. It then passes the caller's
 * `event` callback down to `ActionButton`, which calls it with the action it was given. Inside
 * each button, one `MutableInteractionSource` is shared by the click handler, the circular ripple
 * and the pressed-colour logic, so all of them react to the same touch.
 */
package com.jalroro.kakaowork.ui.conversation.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jalroro.kakaowork.R
import kotlinx.coroutines.flow.Flow

/**
 * `event` is called with the tapped action only while that action's flow last emitted true,
 * because `ActionButton` turns off clicking when it is disabled.
 */
@Composable
fun PlusMenuScreen(
    isAvailableCaptureMode: Boolean,
    enabledButtons: (Actions) -> Flow<Boolean>,
    event: (Actions) -> Unit
) {

    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider(color = colorResource(id = R.color.line01))

        Spacer(modifier = Modifier.height(22.dp))

        // Four fixed columns, so every fifth action starts a new row, and rows are 26dp apart.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(26.dp)
        ) {
            items(Actions.values()) {
                // Each item's flow is collected with lifecycle awareness and starts at false, so a
                // button shows as disabled and ignores taps until its flow first emits true.
                val isEnabled by enabledButtons(it).collectAsStateWithLifecycle(
                    initialValue = false
                )
                when (it) {
                    Actions.PHOTO -> ActionButton(
                        enabled = isEnabled,
                        actions = it,
                        onClick = event
                    )

                    Actions.VIDEO -> ActionButton(
                        enabled = isEnabled,
                        actions = it,
                        onClick = event
                    )

                    Actions.FILE -> ActionButton(
                        enabled = isEnabled,
                        actions = it,
                        onClick = event
                    )

                    Actions.EMOTICON -> ActionButton(
                        enabled = isEnabled,
                        actions = it,
                        onClick = event
                    )

                    Actions.VOICE_CALL, Actions.VOICE_CHAT, Actions.POLL -> ActionButton(
                        enabled = isEnabled,
                        actions = it,
                        onClick = event
                    )

                    Actions.CAMERA -> {
                        // When capture mode is unavailable, the camera item emits no content,
                        // though it still counts as an item in the grid.
                        if (isAvailableCaptureMode) {
                            ActionButton(
                                enabled = isEnabled,
                                actions = it,
                                onClick = event
                            )
                        }
                    }
                }

            }
        }
    }
}

/**
 * By default the interaction source is remembered per button; a caller can pass its own to observe
 * or drive the pressed state.
 */
@Composable
fun ActionButton(
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean,
    actions: Actions,
    onClick: (actions: Actions) -> Unit,
) {
    // Read while composing, so a press recomposes the button and switches the icon tint and label
    // colour to accent.
    val pressed = source.collectIsPressedAsState()
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .clickable(
                interactionSource = source,
                indication = null,
                enabled = enabled
            ) {
                onClick(actions)
            }
            .graphicsLayer(alpha = if (enabled) 1f else 0.3f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .indication(
                    source,
                    rememberRipple(
                        color = colorResource(id = R.color.accent)
                    )
                )
                .background(
                    colorResource(id = R.color.btn_bluegrey),
                    shape = RectangleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // `SrcIn` keeps the drawable's shape but replaces its colours with a single tint:
            // accent while pressed, otherwise `onPrimary`.
            Image(
                painter = painterResource(id = actions.drawableRes),
                contentDescription = stringResource(id = actions.title),
                colorFilter = ColorFilter.tint(
                    colorResource(id = if (pressed.value) R.color.accent else R.color.onPrimary),
                    blendMode = BlendMode.SrcIn
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label uses the same title string as the icon's content description and follows the
        // same pressed-state colour switch.
        Text(
            text = stringResource(id = actions.title),
            modifier = Modifier.indication(source, null),
            color = colorResource(id = if (pressed.value) R.color.accent else R.color.text_secondary),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
