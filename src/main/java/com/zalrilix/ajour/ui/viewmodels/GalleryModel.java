/*
 * Holds a gallery name, an image count and a list of image URI strings, all fixed by the
 * constructor and exposed through getters only.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.ArrayList;

public class GalleryModel {
    private String galleryName;
    /**
     * Stored as passed, not derived from imageUriList.size().
     */
    private int imageNumber;
    private ArrayList<String> imageUriList;

    public GalleryModel(String galleryName, int imageNumber, ArrayList<String> imageUriList) {
        this.galleryName = galleryName;
        this.imageNumber = imageNumber;
        this.imageUriList = imageUriList;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public ArrayList<String> getImageUriList() {
        return imageUriList;
    }
}
