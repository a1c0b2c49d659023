/*
 * Callbacks for photo edits: text taps, removals by view ID, and additions with type and count.
 */
package com.zalrilix.ajour.ui.widget;

import com.zalrilix.ajour.util.ViewType;

public interface OnPhotoEditListener {

    void onTextClickListener(DrawingTextView drawingTextView);
    void onRemoveViewListener(int viewID);
    void onAddViewListener(ViewType viewType, int numberOfAddedViews);

}
