/*
 * Shows a CustomPopupWindow as a dropdown below the anchor, offset by x and y, focusable and
 * closable by touching outside it.
 */
package com.briletix.weike.util;

import android.view.View;

import com.briletix.weike.customeview.CustomPopupWindow;

public class PopupUtil {

	public static void showPopup(CustomPopupWindow popup, View anchor, int x,
			int y) {
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.showAsDropDown(anchor, x, y);
		popup.update();
	}

}
