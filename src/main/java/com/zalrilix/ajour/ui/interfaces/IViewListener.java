/*
 * Touch callback contract for SquareParentView: an implementer gets the touched view and its
 * MotionEvent through a separate callback for each of the down, move and up actions.
 */
package com.zalrilix.ajour.ui.interfaces;

import android.view.MotionEvent;

import com.zalrilix.ajour.ui.widget.SquareParentView;

public interface IViewListener {
    void onActionMove(SquareParentView view, MotionEvent event);

    void onActionDown(SquareParentView view, MotionEvent event);

    void onActionUp(SquareParentView view, MotionEvent event);
}
