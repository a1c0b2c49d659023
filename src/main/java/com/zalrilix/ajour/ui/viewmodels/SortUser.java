/*
 * Pairs a user name with a UUID and sorts lists of these pairs in place by name, ignoring case.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class SortUser {
    public SortUser(String name, UUID id) {
        this.name = name;
        this.id = id;
    }

    public String name;
    public UUID id;

    public static void sortUsersByName(List<SortUser> users) {
        // Collections.sort is stable, so names equal ignoring case, such as "alice" and "Alice",
        // keep their input order; a null name throws NullPointerException.
        Collections.sort(users, (first, second) -> {
            String nameFirst = first.name;
            String nameSecond = second.name;
            return nameFirst.compareToIgnoreCase(nameSecond);
        });
    }
}
