/*
 * Mutable holder for one drawing-list row: name, info text, thumbnail file name, a top-padding
 * flag and the blueprint it refers to. Setters store what they are given, and nothing is checked
 * or derived.
 */
package com.zalrilix.ajour.ui.viewmodels;

import com.zalrilix.ajour.dto.BlueprintFile;

/**
 * One row of the project's drawing list; the first row (no blueprint) is the no-drawing row.
 */
public class ProjectDrawingModel {
    private String _name;
    private String _info;
    /**
     * Only a file name string; turning it into an image is left to the code that shows the row.
     */
    private String _thumbnailFilename;
    private boolean _topPadding;
    /**
     * Null for the no-drawing row, so code reading it must handle null.
     */
    private BlueprintFile _blueprint;

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getInfo() {
        return _info;
    }

    public void setInfo(String info) {
        _info = info;
    }

    public String getThumbnailFilename() {
        return _thumbnailFilename;
    }

    public void setThumbnailFilename(String thumbnailFilename) {
        _thumbnailFilename = thumbnailFilename;
    }

    public void setTopPadding(boolean topPadding) {
        _topPadding = topPadding;
    }

    public BlueprintFile getBlueprint() {
        return _blueprint;
    }

    public void setBlueprint(BlueprintFile blueprint) {
        _blueprint = blueprint;
    }
}
