/*
 * RecyclerView item decoration that gives every item the same left, top, right and bottom offsets
 * and draws no divider.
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

public class StandardLinearDivider extends DividerItemDecoration {

    int leftHeight;
    int rightHeight;

    int topHeight;

    int bottmHeight;

    /**
     * The arguments are given in left, top, right, bottom order.
     */
    public StandardLinearDivider(Context context,int orientation,int leftHeight, int topHeight, int rightHeight, int bottmHeight) {

        super(context,orientation);

        this.leftHeight=leftHeight;
        this.rightHeight=rightHeight;
        this.topHeight=topHeight;
        this.bottmHeight=bottmHeight;


    }

    /**
     * Empty, so any drawable set later is ignored.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {

    }



    /**
     * Nothing is painted here; spacing comes only from getItemOffsets.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base offsets are replaced on all four sides below, whatever the orientation or
        // position.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=bottmHeight;
        outRect.left=leftHeight;
        outRect.top=topHeight;
        outRect.right=rightHeight;

    }
}
