/*
 * Callbacks for a clicked image path and for the current selection state.
 */
package com.zalrilix.ajour.adapter;

import android.util.SparseBooleanArray;

public interface ICustomImageAdapterUtilizer {
    public void onItemClick(String path);
    public void shouldEnableSave(SparseBooleanArray selected);
}
