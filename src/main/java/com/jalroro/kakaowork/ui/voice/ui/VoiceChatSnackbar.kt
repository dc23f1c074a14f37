/*
 * Shows a vertical list of short text messages held in a StringListSnackbarState and ends each one
 * after its own delay. For every entry, the host starts a timer keyed to that entry. When the
 * timer fires, it resumes the entry's continuation, which hands control back to the code suspended
 * on it. Each entry's text is drawn through the snackbar slot, which defaults to
 * VoiceChatSnackbar.
 */
package com.jalroro.kakaowork.ui.voice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun StringListSnackbarHost(
    modifier: Modifier = Modifier,
    stringListSnackbarState: StringListSnackbarState,
    snackbar: @Composable (String) -> Unit = {
        VoiceChatSnackbar(it)
    },
) {
    val coroutineScope = rememberCoroutineScope()
    stringListSnackbarState.data.forEach { stringSnackbarData ->
        LaunchedEffect(stringSnackbarData) {
            // Uses the host's remembered scope, so a started timer keeps running even if its entry
            // leaves the list, until the host itself leaves composition.
            coroutineScope.launch {
                // Dismiss the snackbar once its duration has elapsed
                delay(stringSnackbarData.duration)
                val continuation = stringSnackbarData.continuation
                // Skips a continuation that has already completed or been cancelled, for example
                // when the entry was dismissed earlier.
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
        }
    }
    if (stringListSnackbarState.data.isNotEmpty()) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            modifier = modifier.padding(horizontal = 16.dp)
        ) {
            items(stringListSnackbarState.data) { stringSnackbarData ->
                snackbar(stringSnackbarData.text)
            }
        }
    }
}

@Composable
fun VoiceChatSnackbar(item: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF232C41), RoundedCornerShape(4.dp))
            .padding(horizontal = 22.dp, vertical = 14.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = item, color = colorResource(id = R.color.white))
    }
}
