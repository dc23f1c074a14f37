/*
 * Builds a colour palette inside an alert dialog when the dialog is created. The grid's columns,
 * swatch size and title come from the fragment's arguments. The colours, their descriptions and
 * the selected colour come from the public fields, which must be set before the dialog is created.
 * A tap on a swatch records the colour, tells listener and dismisses the dialog.
 */
package com.kakao.agit.ui.colorpicker

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import com.kakao.widget.colorpicker.ColorPickerPalette

/**
 * The event colour picker: the colours given, in `columns` columns of large (`size` 1) or small (2) swatches,
 * under the title `title_id`. A tap picks the colour, tells [listener] and closes the dialog.
 */
@Suppress("DEPRECATION")
class ColorPickerDialog : DialogFragment() {
    fun interface OnColorSelectedListener {
        fun onColorSelected(color: Int)
    }

    var colors: IntArray? = null
    var colorContentDescriptions: Array<String>? = null
    var selectedColor: Int = 0
    var palette: ColorPickerPalette? = null
    var listener: OnColorSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments ?: Bundle()
        val density = activity.resources.displayMetrics.density
        val palette = ColorPickerPalette(activity, null).apply {
            columnCount = args.getInt("columns", 5)
            // Size 1 gives 64 dp swatches and anything else 48 dp; at density 2.0 that is 128 or
            // 96 pixels.
            swatchSize = ((if (args.getInt("size", 2) == 1) 64 else 48) * density).toInt()
            swatchMargin = (4 * density).toInt()
            selectedFormat = "%d (selected)"
            unselectedFormat = "%d"
            listener = com.kakao.widget.colorpicker.ColorPickerSwatch.OnColorSelectedListener { color ->
                selectedColor = color
                // The qualified this reaches the dialog's listener, because inside apply a bare
                // listener is the palette's own.
                this@ColorPickerDialog.listener?.onColorSelected(color)
                dismiss()
            }
        }
        // Filled only after the column count and sizes are set, since the grid is built from them.
        palette.populate(colors, selectedColor, colorContentDescriptions)
        this.palette = palette
        val builder = AlertDialog.Builder(activity).setView(palette)
        val titleId = args.getInt("title_id", 0)
        // A missing or 0 title_id leaves the dialog with no title.
        if (titleId != 0) builder.setTitle(titleId)
        return builder.create()
    }
}
