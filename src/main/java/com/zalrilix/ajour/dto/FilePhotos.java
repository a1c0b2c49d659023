/*
 * A list of photo File objects that also acts as a non-selectable group, labelled with the
 * localized photos title.
 */
package com.zalrilix.ajour.dto;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.adapter.IGroupItem;
import com.zalrilix.ajour.util.I18N;

import java.util.ArrayList;

public class FilePhotos extends ArrayList<File> implements IGroupItem {

    public FilePhotos() {
        super();
    }

    /**
     * Builds a group that holds exactly one file.
     */
    public FilePhotos(File file) {
        super();
        add(file);
    }

    @Override
    public String getGroup() {
        return I18N.getString(R.string.building_part_data_photos);
    }

    @Override
    public Boolean isSelectable() {
        return false;
    }

    @Override
    public boolean equals(Object other) {
        // The label is fetched through I18N on every equals and hashCode call rather than cached.
        if (other instanceof IGroupItem) {
            IGroupItem otherGroup = (IGroupItem) other;
            return getGroup().equals(otherGroup.getGroup());
        }

        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return getGroup().hashCode();
    }
}
