/*
 * Shared per-row contract for registration lists. Every handler takes the row position, and the
 * four status handlers also take the new checkbox state.
 */
package com.zalrilix.ajour.presenter;

public interface IRegistrationListPresenter extends IPresenter {
    void registrationClicked(int position);
    void senderApproveCheckedChanged(int position, boolean checked);
    void senderRejectCheckedChanged(int position, boolean checked);
    void recipientCompleteCheckedChanged(int position, boolean checked);
    void recipientRejectCheckedChanged(int position, boolean checked);
    void registrationCommentClicked(boolean hasComment, int position);
    void registrationTypeSelected(int position);
}
