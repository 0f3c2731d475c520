/*
 * Saves, reads and removes single session values (user identity, settings flags, order and cart
 * data) in one private SharedPreferences file. Each value has its own key with a save, get and
 * clear method. Every write goes through commit and ignores the returned success flag. Read
 * defaults differ by key: some are empty strings, some are "0", some are null, and the int keys
 * use 1, 0 or -1.
 */
package com.briletix.weike.util;

import android.content.Context;

public class PreferenceUtil {

	/**
	 * Every method reads and writes this file name, so renaming it leaves earlier values behind
	 * under the old name.
	 */
	private static String PREF_NAME = "SavaData";

	public static void saveUsername(Context context, String username) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putString("username", username);
		// commit writes to disk synchronously on the calling thread and returns success, which is
		// dropped here.
		edit.commit();
	}

	public static String getUsername(Context context) {
		// Returns an empty string, not null, when no username was saved or after clearUsername.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("username", "");
	}

	public static void clearUsername(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// After removal, getUsername falls back to its empty-string default.
		edit.remove("username");
		edit.commit();
	}

	public static void saveAccount(Context context, String account) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putString("account", account);
		edit.commit();
	}

	public static String getAccount(Context context) {
		// Like username, the account falls back to an empty string when absent.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("account", "");
	}

	public static void clearAccount(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("account");
		edit.commit();
	}

	public static void savePhone(Context context, String phone) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putString("phone", phone);
		edit.commit();
	}

	public static String getPhone(Context context) {
		// The phone number also defaults to an empty string.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("phone", "");
	}

	public static void clearPhone(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("phone");
		edit.commit();
	}

	public static void saveId(Context context, String _id) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// The key "id" is separate from the "UserId" key used by saveUserId, so the two values are
		// stored independently.
		edit.putString("id", _id);
		edit.commit();
	}

	public static String getId(Context context) {
		// Defaults to null, unlike username, account and phone, so callers must check for null.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("id", null);
	}

	public static void clearId(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("id");
		edit.commit();
	}

	public static void saveWifiState(Context context, int wifistate) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putInt("wifistate", wifistate);
		edit.commit();
	}

	public static int getWifiState(Context context) {
		// Reads 1 when nothing was saved. Reading this key after something other than an int was
		// stored under it throws ClassCastException.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt("wifistate", 1);
	}

	public static void clearWifiState(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("wifistate");
		edit.commit();
	}

	public static void saveNoticeState(Context context, int noticestate) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putInt("noticestate", noticestate);
		edit.commit();
	}

	public static int getNoticeState(Context context) {
		// Defaults to 0 until saveNoticeState is called.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt("noticestate", 0);
	}

	public static void clearNoticeState(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("noticestate");
		edit.commit();
	}

	public static void saveRemind(Context context, int remind) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putInt("remind", remind);
		edit.commit();
	}

	public static int getRemind(Context context) {
		// Defaults to 0 until saveRemind stores a value.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt("remind", 0);
	}

	public static void clearRemind(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("remind");
		edit.commit();
	}

	public static void saveFirst(Context context, boolean first) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putBoolean("first", first);
		edit.commit();
	}

	public static boolean isFirst(Context context) {
		// Stays true until saveFirst(false) is committed, and becomes true again after clearFirst.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getBoolean("first", true);
	}

	public static void clearFirst(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("first");
		edit.commit();
	}

	public static void saveGrade(Context context, int grade) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putInt("grade", grade);
		edit.commit();
	}

	public static int getGrade(Context context) {
		// Returns -1 when nothing was saved, so a stored 0 can be told apart from absence.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt("grade", -1);
	}

	public static void clearGrade(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("grade");
		edit.commit();
	}

	public static void saveMoney(Context context, String money) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// The amount is stored as a String, not a number, so formatting and parsing are up to the
		// caller.
		edit.putString("money", money);
		edit.commit();
	}

	public static String getMoney(Context context) {
		// Defaults to the string "0" rather than an empty string or null.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("money", "0");
	}

	public static void clearMoney(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("money");
		edit.commit();
	}

	public static void saveOrderId(Context context, String OrderId) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// The key is "OrderId" with a capital O, and keys are case-sensitive.
		edit.putString("OrderId", OrderId);
		edit.commit();
	}

	public static String getOrderId(Context context) {
		// Like money, the order id defaults to "0" when absent.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("OrderId", "0");
	}

	public static void clearOrderId(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("OrderId");
		edit.commit();
	}

	public static void savePayType(Context context, String payType) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putString("payType", payType);
		edit.commit();
	}

	public static String getPayType(Context context) {
		// Defaults to null, so an unset pay type is distinct from an empty one.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("payType", null);
	}

	public static void clearPayType(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("payType");
		edit.commit();
	}

	public static void saveUserId(Context context, String userId) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putString("UserId", userId);
		edit.commit();
	}

	public static String getUserId(Context context) {
		// Defaults to null when no user id was saved or after clearUserId.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getString("UserId", null);
	}

	public static void clearUserId(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("UserId");
		edit.commit();
	}

	public static void saveCartNum(Context context, int cartNum) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// Stored under the lower-case key "cartnum", which getCartNum and clearCartNum also use.
		edit.putInt("cartnum", cartNum);
		edit.commit();
	}

	public static int getCartNum(Context context) {
		// Defaults to 0 when no cart count was saved.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getInt("cartnum", 0);
	}

	public static void clearCartNum(Context context) {
		android.content.SharedPreferences.Editor edit = context
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.remove("cartnum");
		edit.commit();
	}
}
