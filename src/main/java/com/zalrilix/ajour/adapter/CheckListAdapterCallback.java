/*
 * Receives checkbox and note edits from CheckListAdapter, each tagged with its row's group
 * position.
 */
package com.zalrilix.ajour.adapter;

public interface CheckListAdapterCallback {
    void checkedChanged(boolean checked, int position);
    void noteChanged(String note, int position);
}
