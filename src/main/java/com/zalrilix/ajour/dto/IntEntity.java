/*
 * An Entity with Integer ids; both constructors forward to Entity's matching constructors.
 */
package com.zalrilix.ajour.dto;

public class IntEntity extends Entity<Integer> {

    public IntEntity(Integer i) {
        super(i);
    }

    public IntEntity(){}
}
