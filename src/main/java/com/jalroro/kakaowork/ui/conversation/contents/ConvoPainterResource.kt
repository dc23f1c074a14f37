/*
 * Composable wrapper that loads a drawable resource as a Painter through painterResource, so it
 * must run during composition.
 */
package com.jalroro.kakaowork.ui.conversation.contents

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

@Composable
internal fun convoPainterResource(@DrawableRes id: Int): Painter =
    painterResource(id = id)
