/*
 * Standalone contract, not tied to IAjourActivity, that maps a position to an int of image info.
 */
package com.zalrilix.ajour.ui.interfaces;

public interface IPhotoEditView {
    int getImageInfo(int position);
}
