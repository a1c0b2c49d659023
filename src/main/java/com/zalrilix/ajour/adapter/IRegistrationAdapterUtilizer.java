/*
 * Callbacks from registration rows: a row click, a comment click with its edit mode, and check
 * changes for sender approve, sender reject, recipient complete and recipient reject, each by
 * position.
 */
package com.zalrilix.ajour.adapter;

public interface IRegistrationAdapterUtilizer {

    public void registrationClicked(int position);
    public void registrationCommentClicked(boolean editMode, int position);
    public void senderApproveCheckedChanged(int position, boolean check);
    public void senderRejectCheckedChanged(int position, boolean check);
    public void recipientCompleteCheckedChanged(int position, boolean check);
    public void recipientRejectCheckedChanged(int position, boolean check);
}
