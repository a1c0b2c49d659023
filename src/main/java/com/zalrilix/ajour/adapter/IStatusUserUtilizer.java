/*
 * Single callback carrying the UserModel whose phone action was invoked.
 */
package com.zalrilix.ajour.adapter;

import com.zalrilix.ajour.ui.viewmodels.UserModel;

public interface IStatusUserUtilizer {

    void receiverPhoneInvoked(UserModel um);
}
