/*
 * Declares the presenter contract for editing a single registration, extending IPresenter. It
 * mixes void event handlers with a few queries: getPath maps a file UUID to a String,
 * findBestPreview returns a String for a File, and userSelected returns an int. The recipient and
 * user handlers are typed by RegistrationActivity.SelectedUserKind, which ties this contract to
 * that activity class.
 */
package com.zalrilix.ajour.presenter;

import android.location.Location;

import com.zalrilix.ajour.dto.File;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.viewmodels.UserModel;

import java.util.List;
import java.util.UUID;

import org.joda.time.LocalDate;

public interface IRegistrationPresenter extends IPresenter {
    void cancelInvoked();
    void deleteInvoked();
    void okInvoked();
    void closeRegistration();
    void categoryGroupSelected(int position);
    /**
     * There are four separate handlers, one for each category level from 0 to 3, and each receives
     * the selected position.
     */
    void category0Changed(int position);
    void category1Changed(int position);
    void category2Changed(int position);
    void category3Changed(int position);
    void senderApprovedInvoked(boolean checked);
    void senderRejectedInvoked(boolean checked);
    void recipientCompletedInvoked(boolean checked);
    void recipientRejectedInvoked(boolean checked);
    void descriptionHistoryInvoked();
    void newCommentInvoked(String comment);
    void viewReady();

    void drawingButtonReselected(int position);

    String getPath(UUID fileId);

    void newInvoked();
    void generalCalendarInvoked();
    void addRecipient(RegistrationActivity.SelectedUserKind userKind);
    void newImageToRegistrationInvoked();
    void setCoordinateInvoked(Location location);
    void showCoordinateInvoked();
    void removeCoordinateInvoked();
    void requestCommentStateUpdate(UUID id);
    void newImageToCommentInvoked();
    void syncInvoked();
    void calendarInvoked(int position);
    void copyRegistrationInvoked();
    /**
     * Project levels are numbered 1 to 3 here, unlike the category handlers above, which start at
     * 0.
     */
    void projectLevel1Changed(int position);
    void projectLevel2Changed(int position);
    void projectLevel3Changed(int position);
    void drawingButtonSelected(int drawingButtonId);
    void registrationTypeSelected(int position);
    void archiveInvoked();
    /**
     * Receives both ends of a Joda-Time date range together with the index of the chosen option.
     */
    void dataRangeSelected(LocalDate from, LocalDate to, int selectedIndex);
    boolean forwardsOnlyMode();
    void rememberRecipient(boolean checked);
    void callSenderInvoked();
    void callForwardSenderInvoked();

    /**
     * Like groupSelected and addRecipient, this takes a SelectedUserKind, and it also returns an
     * int to the caller.
     */
    int userSelected(int projectGroupPosition, int userPosition, boolean selected, RegistrationActivity.SelectedUserKind sender);

    void callReceiverInvoked(UserModel user);

    void groupSelected(int position, boolean selected, RegistrationActivity.SelectedUserKind receiver);

    String findBestPreview(File file);

    void categoriesChecked(List<Boolean> selectedCategories, List<String> categories);

    void photoButtonInvoked(int position);
    void cancelAssignment();
    void openCommentPhotoAt(int comment, int position);
    void backPressed();
    /**
     * The forward variants mirror the four status handlers above, and each receives the new
     * checked state.
     */
    void forwardSenderApprovedInvoked(boolean checked);
    void forwardSenderRejectedInvoked(boolean checked);
    void forwardRecipientCompletedInvoked(boolean checked);
    void forwardRecipientRejectedInvoked(boolean checked);
}
