/*
 * Replays a Toolbar call with its captured nullable icon resource and title, click handler,
 * modifier, icon and actions slot, ignoring invoke's flags argument.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// Restart lambda: recomposes Toolbar with the captured arguments.
public class ToolbarCaller(
    public val navIconRes: Int?,
    public val title: String?,
    public val navigationClick: () -> Unit,
    public val modifier: Modifier,
    public val navIcon: ImageVector,
    public val actions: (Composer, Int) -> Unit,
    public val `$changed`: Int,
    public val `$default`: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // The defaults mask is sent as stored, so parameters that were defaulted stay defaulted on the
    // replay.
    return Toolbar(navIconRes, title, navigationClick, modifier, navIcon, actions, composer,
        updateChangedFlags(`$changed` or 1), `$default`)
  }
}
