/*
 * Contract between the building part data screen and its presenter: sync, back, project switching,
 * tab setup from an initial tab and registration type, and file preview by id and PreviewType.
 */
package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.util.PreviewType;

import java.util.UUID;

public interface IBuildingPartDataPresenter extends IPresenter {
    void invokedSync();

    void invokedBack();

    String getVersionName();

    String getCompanyName();

    int getPropertyId();

    void projectSelected(int position);

    void setView(Integer initTab, Integer registrationType);

    String getName();

    void viewReady();

    void showFile(UUID id, PreviewType previewType);
}
