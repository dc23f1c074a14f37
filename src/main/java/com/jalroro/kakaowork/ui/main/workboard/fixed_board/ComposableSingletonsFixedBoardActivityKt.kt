/*
 * Holds the joinable-board button label and the fixed-board divider as two shared composable
 * values: one for a row scope, one for a lazy-list item.
 */
package com.jalroro.kakaowork.ui.main.workboard.fixed_board

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

public object ComposableSingletonsFixedBoardActivityKt {
  public val `lambda-1`: @Composable RowScope.() -> Unit = JoinableBoardButtonLabel

  public val `lambda-2`: @Composable LazyItemScope.() -> Unit = FixedBoardDivider
}
