package com.zalrilix.ajour.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;

public class DialogUtil {

	/**
	 * Finds the Fragment with dialogTag in the activity's FragmentManager and dismisses it if it is a DialogFragment.
	 */
	public static void removeDialog(Activity activity, String dialogTag) {
		Fragment prev = activity.getFragmentManager().findFragmentByTag(dialogTag);
		// Also false when no fragment has the tag, so an unknown tag does nothing.
		if (prev instanceof DialogFragment) {
			((DialogFragment)prev).dismissAllowingStateLoss();
		}
	}
}
