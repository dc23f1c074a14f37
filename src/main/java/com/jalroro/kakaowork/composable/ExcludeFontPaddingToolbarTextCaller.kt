/*
 * Stores the arguments of one ExcludeFontPaddingToolbarText call, including its defaults mask, so
 * that call can be replayed with the same values when its scope recomposes.
 */
package com.jalroro.kakaowork.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

// Restart lambda: recomposes ExcludeFontPaddingToolbarText with the captured arguments.
public class ExcludeFontPaddingToolbarTextCaller(
    public val text: String,
    public val color: Color,
    public val bold: Boolean,
    public val maxLines: Int,
    public val `$changed`: Int,
    public val `$default`: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, flags: Int) {
    // The defaults mask goes through untouched; only the changed word gets the force bit.
    return ExcludeFontPaddingToolbarText(text, color, bold, maxLines, composer,
        updateChangedFlags(`$changed` or 1), `$default`)
  }
}
