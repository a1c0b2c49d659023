/*
 * Single callback asking the implementer to refresh its data set.
 */
package com.zalrilix.ajour.adapter;

public interface IUpdateData {
    public void updateDataSet();
}
