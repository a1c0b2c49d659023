/*
 * Plain record with public fields for a project's name, address and creator.
 */
package com.zalrilix.ajour.dto;

public class Project {
    public String name;
    public String roadname;
    public String zipcode;
    public String city;
    public String createdByUserName;
}
