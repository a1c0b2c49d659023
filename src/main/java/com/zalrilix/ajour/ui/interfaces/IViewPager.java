/*
 * Pager contract that gives the card count, each CardView by position, a base elevation, and the
 * constant MAX_ELEVATION_FACTOR of 8.
 */
package com.zalrilix.ajour.ui.interfaces;

import androidx.cardview.widget.CardView;

public interface IViewPager {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
