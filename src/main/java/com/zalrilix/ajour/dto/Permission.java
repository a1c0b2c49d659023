/*
 * Integer-keyed entity from IntEntity that carries only a name.
 */
package com.zalrilix.ajour.dto;

public class Permission extends IntEntity {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
