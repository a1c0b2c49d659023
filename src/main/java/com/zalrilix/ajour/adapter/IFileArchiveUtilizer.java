/*
 * Single callback that requests sharing the item at a position.
 */
package com.zalrilix.ajour.adapter;

public interface IFileArchiveUtilizer {

    public void shareInvoked(int position);
}
