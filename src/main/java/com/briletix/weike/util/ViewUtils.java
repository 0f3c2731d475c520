/*
 * Static helpers that keep no state and work only from the context or view they are given. They
 * cover three things: converting density and reading screen size, reading the app's own version
 * through the package manager, and showing or hiding the soft keyboard. They also prepare list
 * views: an empty-text view, a plain look without dividers or selector, and a height that fits
 * every row, for lists nested in scroll views.
 */
package com.briletix.weike.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating, e.g. 3dp
        // at density 1.5 is 4.5, plus 0.5 is 5.0, giving 5 where truncation would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 here, and to an empty name below, when getPackageInfo returns null.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up the running app's own package with no extra flags; a NameNotFoundException becomes
     * null so both version getters can fall back.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The soft keyboard is taken as shown when the visible frame is shorter than the root view by
     * more than a quarter of the screen.
     */
    public static boolean isKeyboardShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // The part of the root view below the visible frame's bottom edge, which the keyboard
        // covers; e.g. root 1920, visible bottom 1100 gives 820, above 1920 / 4 = 480, so the
        // keyboard counts as shown.
        int hidden = root.getHeight() - rect.bottom;
        return hidden > getScreenHeight(activity) / 4;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token selects which window's input is closed; a missing service is
            // skipped.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view, Context context) {
        // Focus comes first because the input method opens for the focused view; SHOW_IMPLICIT
        // asks without forcing.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Adds a centred grey text beside the list and makes it the list's empty view. A refresh
     * layout lays out one child only, so the text then goes beside the refresh layout instead, into
     * the FrameLayout that the layout puts around it, where the text gets the refresh layout's space.
     */
    public static void setEmptyText(ListView listView, Context context, String text) {
        TextView emptyView = new TextView(context);
        emptyView.setText(text);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        // Starts hidden; once set as empty view, the list shows it while its adapter is empty.
        emptyView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) listView.getParent();
        // Climbs past any number of nested refresh layouts to the first ancestor that is not one.
        while (parent instanceof SwipeRefreshLayout) {
            parent = (ViewGroup) parent.getParent();
        }
        // A list not yet attached to a parent gets the empty view registered without it being
        // added to any layout.
        if (parent != null) {
            parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listView.setEmptyView(emptyView);
    }

    public static void setupListView(ListView listView, Context context) {
        // A null divider with zero height removes the line between rows; the transparent selector
        // and cache hint drop the pressed highlight and the scrolling fill colour.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(android.R.color.transparent);
        listView.setCacheColorHint(Color.TRANSPARENT);
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, for a list inside a scroll view.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the height stays as it is.
        if (adapter == null) {
            return;
        }
        // AT_MOST with the list's current width lets rows wrap to it; before the list is laid out
        // that width is 0.
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Rows built without a parent may lack layout params, which measure needs in order to
            // read their width and height.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An UNSPECIFIED height lets each row report its full natural height.
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 100px with a 2px divider give 300 + 2 * 2 =
        // 304; for an empty adapter, max keeps the divider count at 0 instead of -1.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
