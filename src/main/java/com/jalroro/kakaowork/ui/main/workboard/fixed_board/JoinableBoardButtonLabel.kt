/*
 * Renders the bold 13sp, accent-coloured text for the joinable-board button. Because it is a
 * RowScope lambda, it fits a button's content slot, and it is shared as lambda-1.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.jalroro.kakaowork.R

internal val JoinableBoardButtonLabel: @Composable RowScope.() -> Unit = {
  Text(
      text = stringResource(R.string.workboard_joinable_board),
      color = colorResource(R.color.accent),
      fontSize = 13.sp,
      fontWeight = FontWeight.Bold,
  )
}
