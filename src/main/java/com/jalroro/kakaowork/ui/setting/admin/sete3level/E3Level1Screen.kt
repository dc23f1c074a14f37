/*
 * Shows a full-screen notice that level 1 was set, with an icon, a title, a guide text and a
 * confirm button. Every way out of the screen sends SetE3LevelEvent.Exit through the one event
 * callback: the system back key, the close icon and the confirm button. The screen holds no state
 * of its own and leaves it to the caller to act on that event. The top message block takes a
 * height derived from the screen height, so the button stays at the bottom.
 */
package com.jalroro.kakaowork.ui.setting.admin.sete3level

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalroro.kakaowork.R
import com.jalroro.kakaowork.composable.DefaultButton
import com.jalroro.kakaowork.composable.KwScaffold

@Composable
fun SetE3Lv1CompleteScreen(
    event: (SetE3LevelEvent) -> Unit
) {
    // Catches the system back gesture so it does not pop the back stack directly, and sends the
    // same Exit event as the close icon.
    BackHandler {
        event(SetE3LevelEvent.Exit)
    }

    // The close icon replaces the usual back arrow, and tapping it also sends Exit.
    KwScaffold(
        navigationIcon = Icons.Filled.Close,
        onClickBack = { event(SetE3LevelEvent.Exit) },
    ) {
        // SpaceBetween places the message block at the top and the button block at the bottom,
        // with any leftover height between them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The message block is centred vertically inside its own fixed height rather than
            // across the whole screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((LocalConfiguration.current.screenHeightDp - 180).dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The image is decorative, so contentDescription is null and screen readers skip
                // it.
                Image(
                    painter = painterResource(id = R.drawable.ic_complete_change_e3_level),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp),
                )
                Spacer(modifier = Modifier.height(10.dp))

                Text(
                    text = stringResource(id = R.string.e3_complete_level1),
                    fontSize = 23.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.text_on_primary),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 20.dp)
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.e3_complete_guide),
                    fontSize = 14.sp,
                    lineHeight = 22.sp,
                    color = colorResource(id = R.color.e3v2_text),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 36.dp)
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Nearly invisible ripple for the confirm button
                CompositionLocalProvider(
                    LocalRippleTheme provides object : RippleTheme {
                        @Composable
                        override fun defaultColor(): Color {
                            // Color.Transparent is black with zero alpha, so copying it with alpha
                            // 0.1f gives black at 10% opacity as the ripple colour.
                            return Color.Transparent.copy(alpha = 0.1f)
                        }

                        @Composable
                        override fun rippleAlpha(): RippleAlpha {
                            val color = Color.Transparent.copy(alpha = 0.1f)
                            // Takes Material's default pressed, focused and hovered alphas for
                            // this colour, with separate values for light and dark system themes.
                            return RippleTheme.defaultRippleAlpha(
                                contentColor = color,
                                lightTheme = !isSystemInDarkTheme()
                            )
                        }
                    },
                ) {
                    // Confirming does the same thing as closing: it sends Exit and sends no other
                    // event.
                    DefaultButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .padding(horizontal = 24.dp),
                        onClick = { event(SetE3LevelEvent.Exit) },
                        text = stringResource(R.string.btn_confirm),
                        fontWeight = FontWeight.Normal,
                        colors = ButtonDefaults.buttonColors().copy(
                            containerColor = colorResource(id = R.color.secondary),
                            contentColor = colorResource(id = R.color.white),
                            disabledContainerColor = colorResource(id = R.color.login_bg_button_disable),
                            disabledContentColor = colorResource(id = R.color.text_sub)
                        )
                    )
                }
                // Keeps 24dp between the button and the bottom edge.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}
