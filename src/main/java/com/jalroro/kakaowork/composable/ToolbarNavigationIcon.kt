/*
 * Draws the toolbar's navigation icon tinted with the content color and labelled by the move_up
 * string for accessibility, skipping when Compose allows.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.jalroro.kakaowork.R

public class ToolbarNavigationIcon(
  public val navIcon: ImageVector,
  public val contentColor: Color
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int) {
    // Skip when the parameters are unchanged and recomposition may be skipped
    if ((changed and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      Icon(navIcon, stringResource(R.string.move_up), tint = contentColor)
    }
  }
}
