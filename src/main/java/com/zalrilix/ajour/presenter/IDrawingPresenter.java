/*
 * Declares the presenter contract for a drawing screen, extending IPresenter so implementations
 * also get the shared lifecycle and dialog callbacks. Most members are void handlers that take a
 * list position, a checkbox state, a point or nothing. Only three return values: forwardsOnlyMode,
 * getPropertyId and getVersionName.
 */
package com.zalrilix.ajour.presenter;

import android.graphics.PointF;

import java.util.ArrayList;

public interface IDrawingPresenter extends IPresenter {
    void projectSelected(int position);
    void multipleMarksChanged(boolean checked);
    void senderApprovedChanged(boolean checked);
    void senderRejectChanged(boolean checked);
    void recipientCompleteChanged(boolean checked);
    void recipientRejectChanged(boolean checked);
    void registrationInvoked();
    void cancelInvoked();
    void okInvoked();
    void registrationTypeSelected(int typeIndex);
    void viewReady();
    void actionUp(PointF point);
    void listInvoked();
    void filterInvoked();
    void openImageSlider(ArrayList<String> markedImages);
    void backPressed();
    void syncInvoked();
    void commentInvoked();
    void archiveInvoked();
    boolean forwardsOnlyMode();

    int getPropertyId();

    String getVersionName();
}
