package com.jalroro.kakaowork.composable

import android.graphics.Typeface
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Reapplies text, color and weight on each update; maxLines is left as the factory set it.
 */
public class ToolbarTextViewUpdater(
  public val text: String,
  public val color: Color,
  public val bold: Boolean
) : Function1<TextView, Unit> {
  public override fun invoke(tv: TextView) {
    tv.setText(text)
    tv.setTextColor(color.toArgb())
    if(bold) {
      tv.setTypeface(null, Typeface.BOLD)
    }
    else {
      // Resetting to normal keeps a view that was bold from staying bold.
      tv.setTypeface(null, Typeface.NORMAL)
    }
  }
}
