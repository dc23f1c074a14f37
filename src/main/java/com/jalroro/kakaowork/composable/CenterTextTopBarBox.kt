/*
 * Wraps a Box-scoped actions lambda as a RowScope content lambda. Unless Compose skips it, each
 * call builds a Box with the captured modifier, centers its content and runs the actions inside
 * it.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

public class CenterTextTopBarBox(
    public val `$boxModifier`: Modifier,
    public val `$actions`: (BoxScope, Composer, Int) -> Unit
) : Function3<RowScope, Composer, Int, Unit> {
  public override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
    // Skip when the parameters are unchanged and recomposition may be skipped
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Actions receive the Box's scope rather than the row's, so Box alignment places them.
      Box(`$boxModifier`, Alignment.Companion.Center, false) {
        `$actions`(this, composer, 6)
      }
    }
  }
}
