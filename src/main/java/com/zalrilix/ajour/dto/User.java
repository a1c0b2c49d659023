/*
 * Mutable record for one user: names, job title, phone number, company id and active flag, on top
 * of what UUIDEntity holds. Company id and active flag are boxed, so each can be null when unset.
 */
package com.zalrilix.ajour.dto;

/**
 * A person in the user database (table User), synced per property.
 */
public class User extends UUIDEntity {

    private String FirstName;
    private String LastName;
    private String JobTitle;
    private String PhoneNumber;
    /**
     * Unboxing a null value from the getter into an int throws a NullPointerException.
     */
    private Integer CompanyId;
    /**
     * Same as the company id: null means unset, not false.
     */
    private Boolean Active;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public Integer getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(Integer companyId) {
        CompanyId = companyId;
    }

    public Boolean getActive() {
        return Active;
    }

    public void setActive(Boolean active) {
        Active = active;
    }
}
