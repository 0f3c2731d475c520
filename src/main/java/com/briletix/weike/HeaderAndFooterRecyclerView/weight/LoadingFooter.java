/*
 * Footer widget with one centred grey text line whose wording and visibility follow a four-value
 * State. The constructor adds the TextView and applies Normal, so a new footer starts hidden.
 * setState is the only place where state, text and visibility change together.
 */
package com.briletix.weike.HeaderAndFooterRecyclerView.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Footer row of a paged list: hidden (Normal), loading, end of list, or a network error to tap.
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State state = State.Normal;
    private final TextView textView;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        // 40 dp converted to pixels for this display, for example 80 px at a density of 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        addView(textView, params);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                textView.setText("加载中...");
                break;
            case TheEnd:
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                textView.setText("网络不给力，点击重试");
                break;
            // Normal lands here and gets empty text.
            default:
                textView.setText("");
                break;
        }
        // GONE rather than INVISIBLE, so a Normal footer takes no space in the list.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
    }
}
