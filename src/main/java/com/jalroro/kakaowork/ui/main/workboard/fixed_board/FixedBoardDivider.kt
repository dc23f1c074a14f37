/*
 * Draws a grey divider between lazy-list items, with 8.5dp above and 12.5dp below, and is shared
 * through the singleton's lambda-2 value.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.jalroro.kakaowork.R

internal val FixedBoardDivider: @Composable LazyItemScope.() -> Unit = {
  Divider(
      modifier = Modifier.padding(top = 8.5.dp, bottom = 12.5.dp),
      color = colorResource(R.color.btn_grey),
  )
}
