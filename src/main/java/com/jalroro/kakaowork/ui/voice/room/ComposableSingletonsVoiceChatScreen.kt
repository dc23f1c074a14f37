/*
 * Reusable composable lambdas for the voice room: two decorative icons and a fixed-height grid
 * spacer.
 */
package com.jalroro.kakaowork.ui.voice.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

/**
 * A null content description marks the image as decorative, so accessibility services skip it.
 */
val pipIcon: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_pip),contentDescription=null)
}

val goChatIcon: @Composable () -> Unit = {
    Image(painter = painterResource(id = R.drawable.ic_btn_gochat),contentDescription=null)
}

/**
 * Typed as a LazyGridItemScope extension so it can be passed directly as a lazy grid item's
 * content.
 */
val spacerItem: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier=Modifier.height(160.dp))
}
