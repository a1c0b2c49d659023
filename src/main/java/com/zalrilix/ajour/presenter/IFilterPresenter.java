/*
 * Declares the presenter contract for a registration filter screen. Unlike most presenter
 * interfaces here, it does not extend IPresenter, so this type carries no shared lifecycle or
 * dialog callbacks.
 */
package com.zalrilix.ajour.presenter;

import java.util.List;

import org.joda.time.LocalDate;

public interface IFilterPresenter {
    void viewReady();
    void projectSelected(int position);
    void selectedSenderUsers(List<Boolean> selectedUsers);
    void selectedSenderCompanies(List<Boolean> selectedCompanies);
    void selectedStatuses(List<Boolean> selectedStatuses);
    void selectedReceiverUsers(List<Boolean> selectedUsers);
    void selectedReceiverCompanies(List<Boolean> selectedCompanies);
    /**
     * Ids are boxed Integer values, so callers may pass null.
     */
    void selectedCategoryGroup(Integer id);
    void selectedCategory(Integer categoryGroupId, Integer id);
    void okInvoked();
    void cancelInvoked();
    void resetInvoked();
    void syncInvoked();
    void toggledForwards(boolean checked);
    /**
     * Dates are Joda-Time LocalDate values, which have no time of day or time zone.
     */
    void updatedSenderStartDate(LocalDate date);
    void updatedSenderEndDate(LocalDate date);
    void toggledSenderInterval(boolean checked);
    void updatedReceiverStartDate(LocalDate date);
    void updatedReceiverEndDate(LocalDate date);
    void toggledReceiverInterval(boolean checked);
    void updatedDeadlineEndDate(LocalDate date);
    void toggledDeadline(boolean checked);

    int getPropertyId();

    String getVersionName();
}
