/*
 * Replays the color-configurable Toolbar overload with its titles, colors, line limit, bold flag,
 * optional icon and actions. The flags argument of invoke is ignored in favour of three stored
 * words.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: recomposes the color-configurable Toolbar with the captured arguments.
public class ToolbarColorsCaller(
  public val modifier: Modifier,
  public val title: String?,
  public val titleColor: Color,
  public val contentColor: Color,
  public val subtitle: String?,
  public val maxLines: Int,
  public val backgroundColor: Color,
  public val bold: Boolean,
  public val navIcon: ImageVector?,
  public val navigationClick: () -> Unit,
  public val actions: (Composer, Int) -> Unit,
  public val `$changed`: Int,
  public val `$changed1`: Int,
  public val `$default`: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // Both change words go through updateChangedFlags, but only the first gets bit 0 forced; the
    // defaults mask is passed as stored.
    return Toolbar(modifier, title, titleColor, contentColor, subtitle, maxLines,
        backgroundColor, bold, navIcon, navigationClick, actions, composer,
        updateChangedFlags(`$changed` or 1), updateChangedFlags(`$changed1`), `$default`)
  }
}
