/*
 * Replays a KwScaffold2 call with the resource id, click handler, slot lambdas and icon it
 * captured. The incoming flags argument is not used; the stored change words are sent instead.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: recomposes KwScaffold2 with the captured arguments.
public class KwScaffold2Caller(
    public val resId: Int,
    public val navigationClick: () -> Unit,
    public val modifier: Modifier,
    public val topBar: (Composer, Int) -> Unit,
    public val content: (Any?, Composer, Int) -> Unit,
    public val navIcon: ImageVector,
    public val `$changed`: Int,
    public val `$changed1`: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // Setting bit 0 of the first change word makes the replay run even when the stored arguments
    // are unchanged.
    return KwScaffold2(resId, navigationClick, modifier, topBar, content, navIcon,
        composer, updateChangedFlags(`$changed` or 1), `$changed1`)
  }
}
