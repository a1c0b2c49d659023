/*
 * Callbacks for group and user check changes, plus a position-based calendar action.
 */
package com.zalrilix.ajour.adapter;

public interface ICompanyUserUtilizer {

    public void groupInvoked(Integer id, boolean isChecked);
    public void userInvoked(Integer groupId, Integer userId, boolean isChecked);
    public void calendarInvoked(int position);
}
