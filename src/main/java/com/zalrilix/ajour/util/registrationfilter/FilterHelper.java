/*
 * Static helpers for filter screens that keep a selection as a list of booleans parallel to a list
 * of names or entities. getStateList turns a selected subset into states, while filterList and
 * idListByState turn states back into a subset. getDetailTextForNameListWithStates picks a summary
 * label. A null from filterList means every entry is selected, and getStateList reads a null
 * subset the same way.
 */
package com.zalrilix.ajour.util.registrationfilter;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.dto.Entity;
import com.zalrilix.ajour.util.I18N;

import java.util.ArrayList;
import java.util.List;

public class FilterHelper {
    /**
     * Returns true for an empty list.
     */
    public static boolean allStatesSelected(List<Boolean> states) {
        for (Boolean state : states) {
            if (!state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: names A,B,C with states false,true,false give "B"; true,true,false give the
     * multiple label; all true give the all label. The all check comes first, so a one-name list
     * with its entry selected shows the all label rather than the name.
     */
    public static String getDetailTextForNameListWithStates(List<String> nameList, List<Boolean> selectionList) {
        String detailText = I18N.getString(R.string.filter_selection_none);
        int selectionCount = 0;

        for (int i = 0; i < selectionList.size(); i++) {
            Boolean selected = selectionList.get(i);
            if (selected) {
                selectionCount++;
                if (selectionCount == nameList.size()) {
                    detailText = I18N.getString(R.string.all);
                } else if (selectionCount == 1) {
                    detailText = nameList.get(i);
                } else {
                    detailText = I18N.getString(R.string.filter_selection_multiple);
                }
            }
        }
        return detailText;
    }

    /**
     * Returns null rather than a full copy when nothing is filtered out, including for an empty
     * state list.
     */
    public static <T> List<T> filterList(List<Boolean> stateList, List<T> nameList) {
        if (allStatesSelected(stateList)) {
            return null;
        }

        List<T> filterList = new ArrayList<>();
        for (int i = 0; i < stateList.size(); i++) {
            if(stateList.get(i)){
                filterList.add(nameList.get(i));
            }
        }
        return filterList;
    }

    /**
     * A null selected list marks every entry selected; matching uses equals through contains.
     */
    public static <T> List<Boolean> getStateList(List<T> allNames, List<T> selectedNames) {
        List<Boolean> stateList = new ArrayList<>(allNames.size());
        for (T entity : allNames) {
            if(selectedNames != null) {
                stateList.add(selectedNames.contains(entity));
            } else {
                stateList.add(true);
            }
        }
        return stateList;
    }

    /**
     * A null state list passes through as null; the loop runs over entityList, so stateList must
     * be at least that long.
     */
    public static <T extends Entity<I>, I> List<I> idListByState(List<T> entityList, List<Boolean> stateList) {
        if(stateList == null) {
            return null;
        }

        List<I> idList = new ArrayList<>();
        for(int i=0; i<entityList.size(); i++) {
            Entity<I> entity = entityList.get(i);
            Boolean state = stateList.get(i);
            if(state) {
                idList.add(entity.getId());
            }
        }

        return idList;
    }
}
