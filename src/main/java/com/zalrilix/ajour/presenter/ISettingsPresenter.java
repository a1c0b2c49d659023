/*
 * Extends IPresenter for a settings screen. canCreateProperty is its only query, and everything
 * else is a void handler.
 */
package com.zalrilix.ajour.presenter;

public interface ISettingsPresenter extends IPresenter {
    void okInvoked();
    void cancelInvoked();
    void advancedInvoked();
    void supportInvoked();
    void dialSupportInvoked();
    void languageSelected(int languageId);
    void selectCheckboxInvoked(boolean checked);
    void selectAllCheckBox(boolean checked);
    void importDataInvoked();
    void exportDataInvoked();
    void photoInvoked();
    void projectLevelsInvoked();
    void scaleChanged(boolean accepted);
    void createProjectInvoked();
    void remoteControlInvoked();
    void backInvoked();
    /**
     * Selection works over two levels: a section index, then a child index within that section,
     * each passed with the new selected state.
     */
    void firstLevelSelected(int section, boolean selected);
    void secondLevelSelected(int section, int child, boolean selected);
    boolean canCreateProperty();
    void removeSavedPassword();
}
