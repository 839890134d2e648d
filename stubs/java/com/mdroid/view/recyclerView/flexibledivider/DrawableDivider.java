// Replacement for the mdroid helper library (not served): SizeDivider gaps painted with a drawable from
// the provider.
package com.mdroid.view.recyclerView.flexibledivider;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DrawableDivider extends SizeDivider {

    private final DrawableProvider mProvider;

    public DrawableDivider(DrawableProvider provider) {
        super(provider);
        mProvider = provider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            draw(c, child, position, vertical, true, parent);
            if (position == count - 1) {
                draw(c, child, count, vertical, false, parent);
            }
        }
    }

    private void draw(Canvas c, View child, int position, boolean vertical, boolean before, RecyclerView parent) {
        int size = mProvider.dividerSize(position, parent);
        Drawable drawable = mProvider.dividerDrawable(position, parent);
        if (size <= 0 || drawable == null) {
            return;
        }
        if (vertical) {
            int top = before ? child.getTop() - size : child.getBottom();
            drawable.setBounds(child.getLeft(), top, child.getRight(), top + size);
        } else {
            int left = before ? child.getLeft() - size : child.getRight();
            drawable.setBounds(left, child.getTop(), left + size, child.getBottom());
        }
        drawable.draw(c);
    }

    public interface DrawableProvider extends SizeProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }
}
