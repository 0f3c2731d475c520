/*
 * A RecyclerView subclass that adds no behaviour; both constructors pass straight through, and the
 * one taking an AttributeSet lets it be declared in XML layouts.
 */
package com.briletix.weike.customeview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class AutoAdjustRecylerView extends RecyclerView {

    public AutoAdjustRecylerView(Context context) {
        super(context);
    }

    public AutoAdjustRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
