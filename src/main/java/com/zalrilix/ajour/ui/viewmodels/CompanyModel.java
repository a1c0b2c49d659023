/*
 * Holds one company name behind a plain getter and setter.
 */
package com.zalrilix.ajour.ui.viewmodels;

public class CompanyModel {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
