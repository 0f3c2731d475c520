package com.briletix.weike.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;

import com.briletix.weike.activity.BaseActivity;

public class FragmentUtil {

	/**
	 * Does nothing when both fragments are the same instance. Both branches apply b to newFragment
	 * and differ only in what happens to oldFragment.
	 */
	public static void switchFragment(int containerViewId,
			Fragment currentFragment, Fragment oldFragment,
			Fragment newFragment) {
		if (oldFragment != newFragment) {
			aj transaction = currentFragment.v()
					.a();
			if (oldFragment.y()) {
				transaction.c(oldFragment);
				transaction.b(newFragment);
			} else {
				transaction.b(newFragment);
				transaction.a(containerViewId, oldFragment);
			}
			// Each call builds and finishes its own transaction.
			transaction.h();

		}
	}

	public static void addFragment(int containerViewId,
			Fragment currentFragment, Fragment oldFragment) {

		aj transaction =  currentFragment.v()
				.a();
		transaction.a(containerViewId, oldFragment);

		transaction.h();
	}

	public static void switchFragment(int containerViewId,
			BaseActivity currentActivity, Fragment oldFragment,
			Fragment newFragment) {
		if (oldFragment != newFragment) {
			aj transaction =  currentActivity.j()
					.a();
			if (oldFragment.y()) {
				transaction.c(oldFragment);
				transaction.b(newFragment);
			} else {
				transaction.b(newFragment);
				transaction.a(containerViewId, oldFragment);
			}
			transaction.h();

		}
	}

	public static void addFragment(int containerViewId,
			BaseActivity currentActivity, Fragment oldFragment) {
		// Skips the transaction when oldFragment.y() is true, unlike the Fragment overload above,
		// which always calls a.
		if (!oldFragment.y()) {
			aj transaction =  currentActivity.j()
					.a();
			transaction.a(containerViewId, oldFragment);

			transaction.h();
		}
	}

	public static void replaceFragment(int containerViewId,
			BaseActivity currentActivity, Fragment newFragment) {
		aj transaction = currentActivity
				.j().a();
		transaction.b(containerViewId, newFragment);
		transaction.h();
	}
}
