/*
 * Captures every argument of a KwScaffoldWithBottomBar call, the bottom bar slot included, and
 * replays them in the same order so the scaffold recomposes with the values it last received.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: recomposes KwScaffoldWithBottomBar with the captured arguments.
public class KwScaffoldWithBottomBarCaller(
    public val modifier: Modifier,
    public val navIconRes: Int?,
    public val navIcon: ImageVector,
    public val navigationClick: () -> Unit,
    public val topBar: (Composer, Int) -> Unit,
    public val content: (Any?, Any?, Composer, Int) -> Unit,
    public val bottomBar: (Any?, Composer, Int) -> Unit,
    public val `$changed`: Int,
    public val `$changed1`: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // The first change word gets bit 0 set so the call is forced to run; the second passes
    // unmodified.
    return KwScaffoldWithBottomBar(modifier, navIconRes, navIcon, navigationClick,
        topBar, content, bottomBar, composer, updateChangedFlags(`$changed` or 1),
        `$changed1`)
  }
}
