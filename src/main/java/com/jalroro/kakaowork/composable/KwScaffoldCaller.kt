/*
 * Captures a KwScaffold call, whose navIconRes may be null, and re-issues it with identical
 * arguments on recomposition. invoke's own flags parameter is ignored.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: recomposes KwScaffold with the captured arguments.
public class KwScaffoldCaller(
    public val modifier: Modifier,
    public val navIconRes: Int?,
    public val navIcon: ImageVector,
    public val navigationClick: () -> Unit,
    public val topBar: (Composer, Int) -> Unit,
    public val content: (Any?, Any?, Composer, Int) -> Unit,
    public val `$changed`: Int,
    public val `$changed1`: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // Only the first change word passes through updateChangedFlags with the force bit; the second
    // goes as stored.
    return KwScaffold(modifier, navIconRes, navIcon, navigationClick, topBar, content, composer,
        updateChangedFlags(`$changed` or 1), `$changed1`)
  }
}
