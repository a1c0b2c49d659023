/*
 * Hosts a ProgressDialog inside a DialogFragment and rebuilds it from the fragment's arguments
 * each time the dialog is created. newInstance stores every setting in the argument bundle, which
 * survives recreation, and onCreateDialog reads the same keys back.
 */
package com.zalrilix.ajour.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class ProgressDialogFragment extends DialogFragment {

	/**
	 * Use this factory instead of the constructor so the settings land in the arguments; style is
	 * passed straight to setProgressStyle.
	 */
	public static ProgressDialogFragment newInstance(String message, boolean indeterminate, int progress, int max, int style, boolean cancelable) {
		ProgressDialogFragment frag = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		args.putBoolean("indeterminate", indeterminate);
		args.putInt("progress", progress);
		args.putInt("max", max);
		args.putInt("style", style);
		args.putBoolean("cancelable", cancelable);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog pd = new ProgressDialog(getActivity());
		// Keys must match those written in newInstance, or the defaults (null, false, 0) are used
		// instead.
		pd.setMessage(getArguments().getString("message"));
		pd.setIndeterminate(getArguments().getBoolean("indeterminate"));
		pd.setProgress(getArguments().getInt("progress"));
		pd.setMax(getArguments().getInt("max"));
		pd.setProgressStyle(getArguments().getInt("style"));
		pd.setCancelable(getArguments().getBoolean("cancelable"));
		return pd;
	}

}
