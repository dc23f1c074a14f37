/*
 * Holds every argument of one CenterTextTopBar call so Compose can re-run that call by itself when
 * its group is invalidated. invoke ignores its incoming flags and replays the stored ones.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

// Restart lambda: recomposes CenterTextTopBar with the captured arguments.
public class CenterTextTopBarCaller(
  public val modifier: Modifier?,
  public val title: (Composer, Int) -> Unit,
  public val navigationIcon: (Any?, Composer, Int) -> Unit,
  public val actions: (RowScope, Composer, Int) -> Unit,
  public val titleColor: Color,
  public val contentColor: Color,
  public val elevation: Dp,
  public val `$changed`: Int,
  public val `$changed1`: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // Or-ing 1 into the first flag word sets the force bit, so the replayed call recomposes
    // instead of skipping. The second word is passed unchanged.
    return CenterTextTopBar(modifier, title, navigationIcon, actions, titleColor,
        contentColor, elevation, composer, updateChangedFlags(`$changed` or 1),
        `$changed1`)
  }
}
