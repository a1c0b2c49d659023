/*
 * Orders users by the string of first name, a space and last name, compared case-sensitively
 * character by character.
 */
package com.zalrilix.ajour.util.sort;

import com.zalrilix.ajour.dto.User;

import java.util.Comparator;

public class SortUsers implements Comparator<User> {

    @Override
    public int compare(User lhs, User rhs) {

        String a = lhs.getFirstName()+" "+lhs.getLastName();
        String b = rhs.getFirstName()+" "+rhs.getLastName();

        return a.compareTo(b);
    }
}
