/*
 * A touch handler for an icon on a SquareParentView, fixed to one Action flag at construction. In
 * scale mode, move events zoom and rotate the current square. On release, delete mode removes the
 * square, while any other mode notifies the view's square operation listener, if set, that zooming
 * finished.
 */
package com.zalrilix.ajour.ui.widget;

import android.view.MotionEvent;

import com.zalrilix.ajour.ui.interfaces.IViewListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SquareIconsListener implements IViewListener {

    /**
     * With SOURCE retention the annotation exists only for compile-time checks; at runtime the
     * modes are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
        /**
         * Flag for delete mode.
         */
        int DELETE = 0;

        /**
         * Flag for scale mode.
         */
        int SCALE = 1;
    }

    private int action;

    public SquareIconsListener(int action) {
        this.action = action;
    }

    @Override
    public void onActionDown(SquareParentView v, MotionEvent event) {
    }

    @Override
    public void onActionMove(SquareParentView v, MotionEvent event) {
        if (action == Action.SCALE) {
            v.zoomAndRotateCurrentSquare(event);
        }
    }

    @Override
    public void onActionUp(SquareParentView v, MotionEvent event) {
        // Any value other than DELETE, including SCALE, reports onSquareZoomFinished with the
        // current square on release.
        if (action == Action.DELETE) {
            v.removeCurrentSquare();
        } else if (v.getOnSquareOperationListener() != null) {
            v.getOnSquareOperationListener().onSquareZoomFinished(v.getCurrentSquare());
        }
    }
}
