/*
 * View helpers for a tag-cached child lookup and a two-state checkbox tint.
 */
package com.zalrilix.ajour.util;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

public class ViewHelper {

    @SuppressWarnings("unchecked")
    public static <T> T getViewHandle(View view, int id) {

        Object viewHandle = view.getTag(id);
        // The found view is stored as a tag under its own id, so later calls skip findViewById; a
        // missing child stays null and is looked up again each time.
        if (viewHandle == null) {
            viewHandle = view.findViewById(id);
            view.setTag(id, viewHandle);
        }
        return (T) viewHandle;
    }

    public static void setCheckBoxColor(AppCompatCheckBox checkBox, int textColor, int boxColor) {

        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int[] colors = new int[]{
                textColor,
                boxColor
        };
        // An unchecked box takes textColor and a checked one boxColor, since a ColorStateList uses
        // the first spec the state matches.
        ColorStateList myList = new ColorStateList(states, colors);
        checkBox.setSupportButtonTintList(myList);
    }
}
