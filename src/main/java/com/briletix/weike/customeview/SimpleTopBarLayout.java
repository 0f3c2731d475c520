/*
 * The constructor builds the whole bar in code. It reads app:barTitle, falls back to the host
 * activity's title, and adds a default background only when the layout gave none. It then adds the
 * back text, the centred title and an empty right-hand LinearLayout, in that order. setTitle and
 * addRightView work on the views kept in fields.
 */
package com.briletix.weike.customeview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletix.weike.R;

/**
 * Title bar: a back button that closes the activity, a centred title (app:barTitle, else the
 * activity's label) and room for views on the right.
 */
public class SimpleTopBarLayout extends RelativeLayout {

    private TextView titleView;
    private LinearLayout rightLayout;

    public SimpleTopBarLayout(Context context) {
        this(context, null);
    }

    public SimpleTopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With null attrs, as from the one-argument constructor, no barTitle is found and the
        // activity title is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleTopBarLayout);
        CharSequence title = a.getText(R.styleable.SimpleTopBarLayout_barTitle);
        // The title has already been read, so the array can be recycled before the title is used.
        a.recycle();
        if (title == null && context instanceof Activity) {
            title = ((Activity) context).getTitle();
        }
        // A background set in XML is kept; only a bar with none gets the colour resource.
        if (getBackground() == null) {
            setBackgroundResource(R.color.blue3bafd9);
        }
        // 12 dp converted to pixels for the current screen; at density 2.0 that is 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(padding, 0, padding, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, clicking the back text does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void addRightView(View view) {
        // Views are appended in call order, left to right, inside the right-hand area.
        rightLayout.addView(view);
    }
}
