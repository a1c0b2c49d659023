/*
 * Shows an alert dialog with a localized title and message about syncing. OK starts SyncActivity
 * with the Construction sync type in its intent extras; Cancel only closes the dialog.
 */
package com.zalrilix.ajour.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.sync.SyncType;
import com.zalrilix.ajour.ui.activity.SyncActivity;
import com.zalrilix.ajour.util.I18N;

public class SyncNotificationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is both the builder's context and the source of the intent.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(I18N.getString(R.string.sync_notification_title));
        builder.setMessage(I18N.getString(R.string.sync_notification_message));

        //Populate dialog with buttons
        builder.setPositiveButton(I18N.getString(R.string.ok), (dialog, which) -> {
            Intent intent = new Intent(getActivity(), SyncActivity.class);
            // SyncActivity must read the type under this same key.
            intent.putExtra("SyncType", SyncType.Construction);
            startActivity(intent);
        });
        builder.setNegativeButton(I18N.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });

        return builder.create();
    }
}
