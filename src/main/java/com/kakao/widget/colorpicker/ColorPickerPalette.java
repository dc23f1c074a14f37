/*
 * Lays out colour swatches as a table of rows holding columnCount cells each, in serpentine order:
 * even rows fill left to right, odd rows right to left. populate rebuilds all rows from a colour
 * array. It gives each swatch a supplied content description, or one formatted from its position.
 * It pads a short last row with blank cells so the columns stay aligned. Size, margin, listener,
 * column count and both formats are public fields that must be set before populate runs.
 */
package com.kakao.widget.colorpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

public class ColorPickerPalette extends TableLayout {

    /**
     * Width and height in pixels of every swatch and blank cell; swatchMargin is applied on all
     * four sides of each.
     */
    public int swatchSize;
    public int swatchMargin;
    public ColorPickerSwatch.OnColorSelectedListener listener;

    /**
     * Cells per row; a row is attached and a new one started as soon as its count reaches this
     * value.
     */
    public int columnCount;

    /**
     * Each format receives one integer, the swatch's 1-based visual position, and is used only
     * when no description is supplied for that index.
     */
    public String unselectedFormat;
    public String selectedFormat;

    public ColorPickerPalette(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null colour array returns at once and leaves the current rows in place; otherwise every
     * existing row is removed first.
     */
    public void populate(final int colors[], final int selectedColor, final String[] contentDescriptions) {
        if (colors == null) {
            return;
        }
        removeAllViews();
        // i: swatches in the current row, index: position over all colors
        int i = 0;
        int rowNumber = 0;
        int index = 0;
        TableRow row = new TableRow(getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (final int color : colors) {
            // Selection is by plain equality, so every swatch whose colour equals selectedColor is
            // marked selected.
            final ColorPickerSwatch colorSwatch = new ColorPickerSwatch(getContext(), color, color == selectedColor, listener);
            final TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
            params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
            colorSwatch.setLayoutParams(params);
            final boolean isSelected = (color == selectedColor);
            String itemDescription = null;
            if (contentDescriptions != null && contentDescriptions.length > index) {
                itemDescription = contentDescriptions[index];
            } else {
                // Fallback contentDescription is the position of the color swatch.
                int position;
                if (rowNumber % 2 == 0) {
                    position = index + 1;
                } else {
                    // On odd rows swatches are prepended, so the first colour of the row ends up
                    // rightmost and positions count down from the row's end. With columnCount 4 on
                    // row 1, i = 0 gives 8 and i = 3 gives 5, so the row reads 5 to 8 from left to
                    // right.
                    position = (rowNumber + 1) * columnCount - i;
                }
                itemDescription = isSelected
                                  ? String.format(selectedFormat, position)
                                  : String.format(unselectedFormat, position);
            }
            colorSwatch.setContentDescription(itemDescription);
            // Prepending on odd rows reverses them, which makes the serpentine order.
            if (rowNumber % 2 == 0) {
                row.addView(colorSwatch);
            } else {
                row.addView(colorSwatch, 0);
            }
            index++;
            i++;
            // Once the row is full it is attached, and i goes back to 0 for a fresh row.
            if (i == columnCount) {
                addView(row);
                row = new TableRow(getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rowNumber++;
                i = 0;
            }
        }

        // Create blank views to fill the row if the last row has not been filled.
        if (i > 0) {
            while (i != columnCount) {
                final ImageView blankSwatch = new ImageView(getContext());
                final TableRow.LayoutParams params = new TableRow.LayoutParams(swatchSize, swatchSize);
                params.setMargins(swatchMargin, swatchMargin, swatchMargin, swatchMargin);
                blankSwatch.setLayoutParams(params);
                // Blanks follow the same side rule, so on odd rows they collect at the left and
                // the colours stay against the right edge, where the row above ended.
                if (rowNumber % 2 == 0) {
                    row.addView(blankSwatch);
                } else {
                    row.addView(blankSwatch, 0);
                }
                i++;
            }
            addView(row);
        }
    }

}
