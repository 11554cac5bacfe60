/*
 * Gives each RecyclerView row a gap filled with one colour. Orientation 0 puts a half-size margin
 * on all sides and paints the strips above and below each cell. Any other value puts a full-size
 * gap below each row and paints it.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given colour and size (px) after each row: orientation 0 leaves it around grid
 * cells, 1 draws it below list rows.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public CommItemDecoration(Context context, int orientation, int color, int size) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            // Neighbouring grid cells each leave half, so size 10 gives 5 + 5 = 10 px between
            // them; integer division drops one pixel of an odd size.
            outRect.set(size / 2, size / 2, size / 2, size / 2);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // Only the top and bottom strips are painted, each widened by half a size on both
                // sides; the side margins stay unpainted.
                c.drawRect(child.getLeft() - size / 2, child.getTop() - size / 2, child.getRight() + size / 2, child.getTop(), paint);
                c.drawRect(child.getLeft() - size / 2, child.getBottom(), child.getRight() + size / 2, child.getBottom() + size / 2, paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            }
        }
    }
}
