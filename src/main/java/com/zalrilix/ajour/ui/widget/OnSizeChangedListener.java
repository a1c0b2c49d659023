/*
 * Callback receiving the new width and height, then the previous width and height.
 */
package com.zalrilix.ajour.ui.widget;

public interface OnSizeChangedListener {
	void sizeChanged(int w, int h, int oldw, int oldh);
}
