/*
 * Shows a loading dialog: a 95dp white rounded square centred on screen with a looping Lottie
 * animation from a raw resource. It has no dismiss handling of its own, so it stays up as long as
 * the caller keeps composing it.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.jalroro.kakaowork.R

@Composable
internal fun ProgressDialog() {
    // The composition loads asynchronously, so the animation area stays empty until the resource
    // is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.voice_chat_loading))
    // The empty callback ignores back presses and outside taps, so the only way to close the
    // dialog is to remove this call from composition.
    Dialog(onDismissRequest = { /* no-op */ }) {
        Column(
            modifier = Modifier
                .size(95.dp)
                .background(
                    colorResource(id = R.color.white),
                    shape = RoundedCornerShape(24.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LottieAnimation(
                composition = composition,
                iterations = LottieConstants.IterateForever,
                modifier = Modifier.size(42.dp)
            )
        }
    }
}
