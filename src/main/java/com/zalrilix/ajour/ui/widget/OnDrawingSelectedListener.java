/*
 * Callback receiving the chosen DrawingButton, separating a first selection from a reselection.
 */
package com.zalrilix.ajour.ui.widget;

public interface OnDrawingSelectedListener {
	void onDrawingSelected(DrawingButton selectedSquare);
	void onDrawingReselected(DrawingButton selectedSquare);
}
