/*
 * Attaches layout managers and a horizontal divider decoration to a RecyclerView. The singleton
 * holds no state, so each method acts only on the view it is given, and the three layout setters
 * do nothing when that view is null.
 */
package com.kz.taozizhuan.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.view.StandardHLinearDivider;

public class RecyclerManager {

    private static RecyclerManager instance;

    private RecyclerManager() {

    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    public static RecyclerManager getInstance() {
        if (instance == null) {
            synchronized (RecyclerManager.class) {
                if (instance == null) {
                    instance = new RecyclerManager();
                }
            }
        }
        return instance;
    }

    public void setLinearLayoutManager(Context context, RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        }
    }

    public void setHLinearLayoutManager(Context context, RecyclerView recyclerView) {
        if (recyclerView != null) {
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
            // Same manager type as the vertical setter, switched to horizontal before it is
            // attached.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    public void setGridLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        }
    }

    /**
     * width and marginTB are dp values converted to whole pixels with the given context; width
     * fills two of the divider's arguments and marginTB two more, while the rest are fixed
     * literals. Each call adds another decoration, so calling it twice on one view stacks two
     * dividers.
     */
    public void addHLinItemDecoration(Context context, RecyclerView recyclerView, int width, int marginTB) {
        StandardHLinearDivider divider = new StandardHLinearDivider(context, 1,
                Kits.Dimens.dpToPxInt(context, width), 0,
                Kits.Dimens.dpToPxInt(context, width), 0,
                Kits.Dimens.dpToPxInt(context, marginTB),
                Kits.Dimens.dpToPxInt(context, marginTB));
        recyclerView.addItemDecoration(divider);
    }
}
