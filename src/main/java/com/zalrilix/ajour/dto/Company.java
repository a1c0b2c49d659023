/*
 * Holds a company's contact details under the Integer Id inherited from IntEntity, plus a separate
 * UUID AggregateId. Fields are set and read only through the plain accessors below.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class Company extends IntEntity {

    /**
     * A second key of UUID type, independent of the Integer Id from IntEntity; nothing here keeps
     * the two in step.
     */
    private UUID AggregateId;
    private String Name; // Company name
    private String Address; // Company address
    private Integer ZipCode; // Company zip code
    private String City; // Company city
    private String Email; // Company email address
    /**
     * Refers to the contact person by UUID instead of embedding that person's details.
     */
    private UUID ContactPersonId; // Id for contact person on company
    /**
     * Stored as an Integer, whereas DummyUser keeps its phone number as a String, so moving a
     * value between the two needs explicit parsing or formatting.
     */
    private Integer PhoneNumber;  // Company phone number
    private String CompanyType; // Company type

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public Integer getZipCode() {
        return ZipCode;
    }

    public void setZipCode(Integer zipCode) {
        ZipCode = zipCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public UUID getContactPersonId() {
        return ContactPersonId;
    }

    public void setContactPersonId(UUID contactPersonId) {
        ContactPersonId = contactPersonId;
    }

    public Integer getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(Integer phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public UUID getAggregateId() {
        return AggregateId;
    }

    public void setAggregateId(UUID aggregateId) {
        AggregateId = aggregateId;
    }
}
