/*
 * Holds a reusable composable lambda that draws the close icon, with a localized content
 * description for accessibility.
 */
package com.jalroro.kakaowork.ui.voice.lobby

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R

val closeIcon: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.ic_sub_close),
      contentDescription = stringResource(id = R.string.btn_close),
    )
  }
