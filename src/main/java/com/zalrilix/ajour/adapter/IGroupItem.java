/*
 * A named group of indexed untyped items with a size and a selectable flag.
 */
package com.zalrilix.ajour.adapter;

public interface IGroupItem {

    public String getGroup();
    public int size();
    public Object get(int index);
    public boolean equals(Object object);
    public Boolean isSelectable();
}
