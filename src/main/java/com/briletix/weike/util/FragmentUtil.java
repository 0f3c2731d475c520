package com.briletix.weike.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.briletix.weike.activity.BaseActivity;

public class FragmentUtil {

	/**
	 * Does nothing when both fragments are the same instance. Both branches hide newFragment
	 * and differ only in what happens to oldFragment.
	 */
	public static void switchFragment(int containerViewId,
			Fragment currentFragment, Fragment oldFragment,
			Fragment newFragment) {
		if (oldFragment != newFragment) {
			FragmentTransaction transaction = currentFragment.getChildFragmentManager()
					.beginTransaction();
			if (oldFragment.isAdded()) {
				transaction.show(oldFragment);
				transaction.hide(newFragment);
			} else {
				transaction.hide(newFragment);
				transaction.add(containerViewId, oldFragment);
			}
			// Each call builds and finishes its own transaction.
			transaction.commit();

		}
	}

	public static void addFragment(int containerViewId,
			Fragment currentFragment, Fragment oldFragment) {

		FragmentTransaction transaction =  currentFragment.getChildFragmentManager()
				.beginTransaction();
		transaction.add(containerViewId, oldFragment);

		transaction.commit();
	}

	public static void switchFragment(int containerViewId,
			BaseActivity currentActivity, Fragment oldFragment,
			Fragment newFragment) {
		if (oldFragment != newFragment) {
			FragmentTransaction transaction =  currentActivity.getSupportFragmentManager()
					.beginTransaction();
			if (oldFragment.isAdded()) {
				transaction.show(oldFragment);
				transaction.hide(newFragment);
			} else {
				transaction.hide(newFragment);
				transaction.add(containerViewId, oldFragment);
			}
			transaction.commit();

		}
	}

	public static void addFragment(int containerViewId,
			BaseActivity currentActivity, Fragment oldFragment) {
		// Skips the transaction when oldFragment is already added, unlike the Fragment overload above,
		// which always adds.
		if (!oldFragment.isAdded()) {
			FragmentTransaction transaction =  currentActivity.getSupportFragmentManager()
					.beginTransaction();
			transaction.add(containerViewId, oldFragment);

			transaction.commit();
		}
	}

	public static void replaceFragment(int containerViewId,
			BaseActivity currentActivity, Fragment newFragment) {
		FragmentTransaction transaction = currentActivity
				.getSupportFragmentManager().beginTransaction();
		transaction.replace(containerViewId, newFragment);
		transaction.commit();
	}
}
