/*
 * Builds one fragment transaction per call and commits it, either on a fragment's child manager or
 * on an activity's support manager. The switch methods keep both fragments attached and only
 * toggle visibility, while replaceFragment removes whatever the container holds. commit schedules
 * the work rather than running it at once.
 */
package com.briletix.weike.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.briletix.weike.activity.BaseActivity;

public class FragmentUtil {

	/**
	 * Does nothing when both fragments are the same instance. Both branches hide fromFragment
	 * and differ only in what happens to toFragment.
	 */
	public static void switchFragment(int containerViewId,
			Fragment currentFragment, Fragment toFragment,
			Fragment fromFragment) {
		if (toFragment != fromFragment) {
			// The child manager is used, so containerViewId must name a view inside
			// currentFragment's own layout.
			FragmentTransaction transaction = currentFragment.getChildFragmentManager()
					.beginTransaction();
			if (toFragment.isAdded()) {
				transaction.show(toFragment);
				transaction.hide(fromFragment);
			} else {
				transaction.hide(fromFragment);
				transaction.add(containerViewId, toFragment);
			}
			// Committing after the host's state has been saved throws IllegalStateException.
			transaction.commit();

		}
	}

	public static void addFragment(int containerViewId,
			Fragment currentFragment, Fragment fragment) {

		FragmentTransaction transaction =  currentFragment.getChildFragmentManager()
				.beginTransaction();
		// There is no isAdded check, so passing a fragment that is already added makes the
		// fragment manager throw.
		transaction.add(containerViewId, fragment);

		transaction.commit();
	}

	public static void switchFragment(int containerViewId,
			BaseActivity currentActivity, Fragment toFragment,
			Fragment fromFragment) {
		if (toFragment != fromFragment) {
			// This overload works like the Fragment one but on the activity's support manager, so
			// the container belongs to the activity layout.
			FragmentTransaction transaction =  currentActivity.getSupportFragmentManager()
					.beginTransaction();
			if (toFragment.isAdded()) {
				transaction.show(toFragment);
				transaction.hide(fromFragment);
			} else {
				transaction.hide(fromFragment);
				transaction.add(containerViewId, toFragment);
			}
			transaction.commit();

		}
	}

	public static void addFragment(int containerViewId,
			BaseActivity currentActivity, Fragment fragment) {
		// Skips the transaction when fragment is already added, unlike the Fragment overload above,
		// which always adds.
		if (!fragment.isAdded()) {
			FragmentTransaction transaction =  currentActivity.getSupportFragmentManager()
					.beginTransaction();
			transaction.add(containerViewId, fragment);

			transaction.commit();
		}
	}

	public static void replaceFragment(int containerViewId,
			BaseActivity currentActivity, Fragment newFragment) {
		FragmentTransaction transaction = currentActivity
				.getSupportFragmentManager().beginTransaction();
		// Every fragment currently in the container is removed before newFragment is added.
		transaction.replace(containerViewId, newFragment);
		transaction.commit();
	}
}
