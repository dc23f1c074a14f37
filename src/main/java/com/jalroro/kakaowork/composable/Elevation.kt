package com.jalroro.kakaowork.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The shadow of a header above a scrolling list: none until the list has scrolled. */
@Composable
fun getElevation(scrollState: ScrollState): Dp = if (scrollState.value > 0) 4.dp else 0.dp
