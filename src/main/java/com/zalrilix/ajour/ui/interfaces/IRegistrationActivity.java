/*
 * Registration screen contract fed by a RegistrationModel. Callers can refresh everything at once
 * with updateAll, or refresh a single section through the narrower update methods, each of which
 * takes the same model. The view also reports user input back through checkComment and
 * getDescription. It opens pickers for dates and for description history, and it can show a dialog
 * when a status could not be loaded.
 */
package com.zalrilix.ajour.ui.interfaces;

import com.zalrilix.ajour.ui.viewmodels.RegistrationModel;

import java.util.List;

import org.joda.time.LocalDate;

public interface IRegistrationActivity extends IAjourActivity {
    void updateAll(RegistrationModel viewModel);

    void updateDrawingButtons(RegistrationModel viewModel);

    void updateCoordinate(RegistrationModel viewModel);

    void updateProjectLevels(RegistrationModel viewModel);

    void updateCategories(RegistrationModel viewModel);

    void updateContacts(RegistrationModel viewModel);

    void updatePermissions(RegistrationModel viewModel);

    void updatePhotoButtons(RegistrationModel viewModel);

    void selectDates(LocalDate startDate, LocalDate minDate, int requestCode);

    void setItemChecked(int position, boolean status);

    void updateStatus(RegistrationModel viewModel);

    void updateComments(RegistrationModel viewModel);

    boolean checkComment();

    String getDescription();

    void updateCommentStatePhotoView();

    void showDescriptionHistories(List<String> DescriptionHistories);

    void updateRegistrationTypes(RegistrationModel viewModel);

    void presentCouldntLoadStatusDialog();
}
