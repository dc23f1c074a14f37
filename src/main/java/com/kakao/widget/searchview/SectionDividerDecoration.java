/*
 * Both getItemOffsets and onDraw use the one check startsSection, so the gap left above a row and
 * the line drawn in it always match. getItemOffsets reserves the space above the row. onDraw then
 * draws into that space, measuring from the child's laid-out top.
 */
package com.kakao.widget.searchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Separates the kinds of a list: above a row whose view type is one of the divided types and differs from the row
 * before it, it leaves typeDividerDistance of space with a hairline in its middle, inset by sidePadding on both sides.
 */
public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private final int sidePadding;
    private final int typeDividerDistance;
    private final List<Integer> dividedTypes;
    private final Paint paint = new Paint();

    public SectionDividerDecoration(Context context, int sidePadding, int typeDividerDistance, Integer[] dividedTypes) {
        this.sidePadding = sidePadding;
        this.typeDividerDistance = typeDividerDistance;
        this.dividedTypes = Arrays.asList(dividedTypes);
        paint.setColor(0x1A000000);
        // The width is the display density, but never under one pixel: a density of 2.75 draws
        // 2.75 px, and 0.75 draws 1 px.
        paint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    private boolean startsSection(RecyclerView parent, View child) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Position 0 has no row before it, so it never starts a section. A child being removed may
        // report a negative position, and the upper bound keeps getItemViewType inside the list.
        if (adapter == null || position <= 0 || position >= adapter.getItemCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        // For example, with row types [3, 3, 5, 5] and divided types [5], only position 2 starts a
        // section. Position 3 matches the row above it, and type 3 is not divided.
        return dividedTypes.contains(type) && type != adapter.getItemViewType(position - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, startsSection(parent, view) ? typeDividerDistance : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (startsSection(parent, child)) {
                // The child's top lies below the reserved gap, so this centres the line in it: a
                // top of 100 with a distance of 24 draws at y = 88.
                float y = child.getTop() - typeDividerDistance / 2f;
                canvas.drawLine(parent.getPaddingLeft() + sidePadding, y,
                        parent.getWidth() - parent.getPaddingRight() - sidePadding, y, paint);
            }
        }
    }
}
