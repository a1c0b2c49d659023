package com.zalrilix.ajour.ui.viewmodels;

/**
 * One system (server) as the login screen lists it: its name, and the Url it was stored with.
 */
public class SystemModel {
    private String _name;
    private String _url;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setUrl(String url) {
        _url = url;
    }
}
