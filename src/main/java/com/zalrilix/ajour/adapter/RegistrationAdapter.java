/*
 * Binds registration ids to RegistrationInfo widgets inside rows whose layout is given to
 * EntityAdapter. Each widget's status, comment and checkbox events are forwarded to the utilizer
 * together with the row position. An onlyForwards flag is passed into each widget as it is bound.
 */
package com.zalrilix.ajour.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.widget.RegistrationInfo;
import com.zalrilix.ajour.util.LogHelper;

import java.util.UUID;

public class RegistrationAdapter extends EntityAdapter<UUID> {
    private IRegistrationAdapterUtilizer _utilizer;

    /**
     * Starts false and is pushed into each widget when it binds, so a change reaches only rows
     * bound afterwards.
     */
    private boolean onlyForwards;

    public RegistrationAdapter(IRegistrationAdapterUtilizer utilizer) {
        super(R.layout.shared_sublayout_registrationinfo);

        _utilizer = utilizer;
        onlyForwards = false;
    }

    public void passOnlyForwards(boolean setting) {
        onlyForwards = setting;
        LogHelper.logWarning("RegAdapt.passForward" + setting);
    }

    @Override
    public View getEntityView(final UUID entity, final int position, View view, ViewGroup parent) {
        // The row view is expected to contain the registration widget id from the shared
        // sublayout.
        RegistrationInfo widget = view.findViewById(R.id.shared_sublayout_registrationinfo_widget);
        widget.passOnlyForwards(onlyForwards);
        LogHelper.logWarning("RegAdapt.getEntityView, only?" + onlyForwards);
        widget.setData(entity);
        widget.setOnRegistrationInfoChanged(new RegistrationInfo.OnRegistrationInfoChanged() {
            @Override
            public void onStatusInvoked() {
                _utilizer.registrationClicked(position);
            }

            @Override
            public void onCommentInvoked() {
                // The comment callback always passes true along with the row position.
                _utilizer.registrationCommentClicked(true,position);
            }

            @Override
            public void onSenderRejectCheckedChanged(boolean isChecked) {
                _utilizer.senderRejectCheckedChanged(position, isChecked);
            }

            @Override
            public void onSenderApproveCheckedChanged(boolean isChecked) {
                _utilizer.senderApproveCheckedChanged(position, isChecked);
            }

            @Override
            public void onRecipientCompleteCheckedChanged(boolean isChecked) {
                _utilizer.recipientCompleteCheckedChanged(position, isChecked);
            }

            @Override
            public void onRecipientRejectCheckedChanged(boolean isChecked) {
                _utilizer.recipientRejectCheckedChanged(position, isChecked);
            }
        });
        return view;
    }

}
