/*
 * Item decoration that adds spacing around RecyclerView items without drawing any divider. The
 * first and last adapter positions get their own extra margin on one side, and orientation picks
 * which side.
 */
package com.kz.taozizhuan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class StandardHLinearDivider extends DividerItemDecoration {

    int leftHeight;
    int rightHeight;

    int topHeight;

    int bottmHeight;

    int firstHeight;
    int lastHeight;

    /**
     * Kept in this class because getItemOffsets branches on it.
     */
    int orientation;

    public StandardHLinearDivider(Context context, int orientation, int leftHeight, int topHeight, int rightHeight,
                                  int bottmHeight,int firstHeight,int lastHeight) {

        super(context, orientation);
        this.orientation=orientation;

        this.leftHeight = leftHeight;
        this.rightHeight = rightHeight;
        this.topHeight = topHeight;
        this.bottmHeight = bottmHeight;
        this.firstHeight=firstHeight;
        this.lastHeight=lastHeight;
    }

    /**
     * Empty override, so any drawable passed in is ignored.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {

    }



    /**
     * Empty, so no divider is painted and only the offsets apply.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every side set below overwrites what the base class put in outRect.
        super.getItemOffsets(outRect, view, parent, state);
        // The first item is checked first, so a list of one item gets only the first-item margins.
        // With VERTICAL, the first item's extra margin is on its left side; otherwise it is on its
        // top.
        if (parent.getChildAdapterPosition(view) == 0) {
            if (orientation == DividerItemDecoration.VERTICAL) {
                outRect.bottom = bottmHeight;
                outRect.left = firstHeight;
                outRect.top = topHeight;
                outRect.right = rightHeight;
            } else {
                outRect.bottom = bottmHeight;
                outRect.left = leftHeight;
                outRect.top = firstHeight;
                outRect.right = rightHeight;
            }
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // Last item: with VERTICAL the extra margin goes on the right; otherwise it goes on
            // the bottom.
            if (orientation == DividerItemDecoration.VERTICAL) {
                outRect.bottom = bottmHeight;
                outRect.left = leftHeight;
                outRect.top = topHeight;
                outRect.right = lastHeight;
            } else {
                outRect.bottom = lastHeight;
                outRect.left = leftHeight;
                outRect.top = topHeight;
                outRect.right = rightHeight;
            }
        } else {
            // Middle items get the plain four margins.
            outRect.bottom = bottmHeight;
            outRect.left = leftHeight;
            outRect.top = topHeight;
            outRect.right = rightHeight;
        }

    }
}
