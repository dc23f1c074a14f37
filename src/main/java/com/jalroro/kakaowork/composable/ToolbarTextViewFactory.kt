/*
 * Builds a TextView for toolbar text from a Context, fixing size, font padding, color, weight,
 * line limit and ellipsis when the view is created.
 */
package com.jalroro.kakaowork.composable

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

public class ToolbarTextViewFactory(
  public val text: String,
  public val color: Color,
  public val bold: Boolean,
  public val maxLines: Int
) : Function1<Context, TextView> {
  public override fun invoke(context: Context): TextView {
    val tv: TextView = TextView(context)
    // Without font padding the glyphs sit tight to the view bounds, with no extra space above and
    // below.
    tv.setIncludeFontPadding(false)
    tv.setTextSize(17.0f)
    tv.setText(text)
    tv.setTextColor(color.toArgb())
    if(bold) {
      // A null family keeps the default font.
      tv.setTypeface(null, Typeface.BOLD)
    }
    // With the END ellipsis, text beyond maxLines lines is cut and ends in an ellipsis; the
    // updater never changes maxLines.
    tv.setMaxLines(maxLines)
    tv.setEllipsize(TextUtils.TruncateAt.END)
    return tv
  }
}
