package com.jalroro.kakaowork.ui.conversation.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restart block for the date label
internal fun dateRestart(
    dateText:String, flag:Boolean, modifier:Modifier
): @Composable () -> Unit = { Date(dateText, flag, modifier) }
