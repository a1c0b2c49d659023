/*
 * Callbacks for checking a first-level item, or a second-level item inside one, by position.
 */
package com.zalrilix.ajour.adapter;

public interface ISettingsProjectLevelAdapterUtilizer {

    public void firstLevelChecked(int position, boolean checked);
    public void secondLevelChecked(int firstLevelPosition, int secondLevelPosition, boolean checked);
}
