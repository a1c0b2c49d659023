/*
 * Holds login screen state: username and password text, a list of SystemModel entries with the
 * index of the selected one, and a logo Bitmap. Accessors read or write one field each.
 */
package com.zalrilix.ajour.ui.viewmodels;

import android.graphics.Bitmap;

import java.util.List;

public class LoginModel {
    private String Username;
    private String Password;
    private List<SystemModel> Systems;
    /**
     * Defaults to 0 and is not checked against getSystems(), which returns null until setSystems
     * is called.
     */
    private int SelectedSystemIndex;
    public Bitmap logo;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public List<SystemModel> getSystems() {
        return Systems;
    }

    public void setSystems(List<SystemModel> systems) {
        Systems = systems;
    }

    public int getSelectedSystemIndex() {
        return SelectedSystemIndex;
    }

    public void setSelectedSystemIndex(int selectedSystemIndex) {
        SelectedSystemIndex = selectedSystemIndex;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
}
