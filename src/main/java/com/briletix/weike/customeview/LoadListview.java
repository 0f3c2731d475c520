/*
 * A ListView subclass that adds nothing yet: both constructors pass straight to ListView, and the
 * two-argument one serves XML inflation.
 */
package com.briletix.weike.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class LoadListview extends ListView {

    public LoadListview(Context context) {
        super(context);
    }

    public LoadListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
