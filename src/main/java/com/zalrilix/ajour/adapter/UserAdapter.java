/*
 * Binds user models to status-box rows showing full name and job title. It hands the phone icon
 * tap, together with that user, to the utilizer.
 */
package com.zalrilix.ajour.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.viewmodels.UserModel;

public class UserAdapter extends EntityAdapter<UserModel> {
    private IStatusUserUtilizer _utilizer;

    public UserAdapter(IStatusUserUtilizer utilizer) {
        super(R.layout.registration_sublayout_statusbox_userrow);

        _utilizer = utilizer;
    }

    @Override
    public View getEntityView(final UserModel user, int position, View view, ViewGroup parent) {
        ImageView phoneButton = view.findViewById(R.id.registration_statusbox_userrow_phone);

        TextView name = view.findViewById(R.id.registration_statusbox_userrow_label_name);
        TextView jobTitle = view.findViewById(R.id.registration_statusbox_userrow_label_title);

        name.setText(user.getFullName());
        jobTitle.setText(user.getJobTitle());

        // The lambda captures this row's user, so a tap reports the user bound most recently to
        // the view.
        phoneButton.setOnClickListener(v -> {
            _utilizer.receiverPhoneInvoked(user);
        });

        return view;
    }

}
