/*
 * Draws a divider strip after each attached RecyclerView child and reserves room for it under
 * every item through item offsets. The divider comes from the theme's listDivider drawable, from a
 * drawable resource, or from a solid colour painted with a Paint. Thickness is dividerHeight in
 * pixels. onDraw picks vertical strips (orientation 1) or horizontal strips (orientation 0) and
 * walks the parent's current children on each draw pass.
 */
package com.briletix.weike.customeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    //系统自带的divider样式
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Drawable painted into each gap. It holds the theme's listDivider, or null when the theme
     * defines none, unless the drawable-resource constructor replaces it.
     */
    private Drawable divider;
    /**
     * Set only by the colour constructor. When non-null, a rectangle is filled over the same
     * bounds after the drawable is drawn.
     */
    private Paint paint;
    /**
     * Pixel thickness of both the reserved offset and the drawn strip. It stays 2 unless a
     * constructor overrides it.
     */
    private int dividerHeight = 2;
    /**
     * 1 draws strips to the right of each child; 0 draws strips below each child.
     */
    private int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        // 0 = horizontal, 1 = vertical
        if (orientation != 1 && orientation != 0) {
            // Any value other than 0 or 1 is rejected before any attribute is read.
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // ATTRS holds one attribute, so index 0 reads listDivider. The TypedArray is recycled
        // right after that single read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public ListDividerDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme divider. Thickness follows the drawable; one with no intrinsic height
        // (-1, such as a color) keeps the default 2 px.
        divider = android.support.v4.content.ContextCompat.getDrawable(context, drawableId);
        if (divider.getIntrinsicHeight() >= 0) {
            dividerHeight = divider.getIntrinsicHeight();
        }
    }

    /**
     * this() has already loaded the theme drawable. If the theme supplies one, both it and the
     * coloured rectangle are drawn, with the rectangle on top.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    //获取分割线尺寸
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets dividerHeight pixels of bottom space in either
        // orientation. With the default 2, each row starts 2 px below the previous one.
        outRect.set(0, 0, 0, dividerHeight);
    }

    //绘制分割线
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Any orientation other than 1 can only be 0 here, because the constructor rejects
        // everything else.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // The strip spans the parent's padded height. For example, a measured height of 800 with
        // 16 px top and bottom padding gives top 16 and bottom 784.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts just past the child's right margin and is dividerHeight wide. A
            // right edge of 300 with a margin of 8 and height 2 covers x 308 to 310.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child bottom of 120 with a bottom margin of 4 and height 2 gives a strip from y
            // 124 to 126 across the padded width.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
