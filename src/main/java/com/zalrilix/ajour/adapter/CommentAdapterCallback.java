/*
 * Receives a tapped comment photo as row position and image index.
 */
package com.zalrilix.ajour.adapter;

public interface CommentAdapterCallback {
    void commentPhotoSelected(int position, int imagePosition);
}
