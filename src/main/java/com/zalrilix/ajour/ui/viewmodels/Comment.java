/*
 * A comment entry holding a date, author name, text, one image file name and an id, plus two lists
 * of image file names and image UUIDs that only grow. Comments sort by date through compareTo.
 */
package com.zalrilix.ajour.ui.viewmodels;

import java.util.ArrayList;
import java.util.UUID;

import org.joda.time.DateTime;

public class Comment implements Comparable<Comment> {
    private DateTime _date;
    private String _name;
    private String _text;
    private String _imgFileName;
    private UUID _id;
    private ArrayList<String> listImgFileName = new ArrayList<>();
    private ArrayList<UUID> listImgUUID = new ArrayList<>();

    public DateTime getDate() {
        return _date;
    }

    public void setDate(DateTime date) {
        _date = date;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    /**
     * getImg and setImg hold a single file name, kept separate from the list that addImgFileName
     * fills.
     */
    public String getImg() {
        return _imgFileName;
    }

    public void setImg(String imgFileName) {
        _imgFileName = imgFileName;
    }

    public UUID getID() {
        return _id;
    }

    public void setID(UUID id) {
        _id = id;
    }

    /**
     * Sorts in ascending date order, so a sorted list puts the earliest comment first; a null date
     * on this comment throws.
     */
    @Override
    public int compareTo(Comment comment) {
        return getDate().compareTo(comment.getDate());
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up in this comment.
     */
    public ArrayList<String> getListImgFileName() {
        return listImgFileName;
    }

    /**
     * Appends to the list; duplicates are kept.
     */
    public void addImgFileName(String imgFileName) {
        listImgFileName.add(imgFileName);
    }

    public ArrayList<UUID> getListImgUUID() {
        return listImgUUID;
    }

    /**
     * Despite the setter name, this appends one UUID instead of replacing the list, so repeated
     * calls add up.
     */
    public void setListImgUUID(UUID listImgUUID) {
        this.listImgUUID.add(listImgUUID);
    }
}
