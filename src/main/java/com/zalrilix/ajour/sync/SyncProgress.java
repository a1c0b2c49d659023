/*
 * Mutable progress report holding an index, a size, a description, a SyncService state and an
 * extra-time flag. SyncService.sendLogStatus copies each of these fields into a broadcast intent
 * extra.
 */
package com.zalrilix.ajour.sync;

public class SyncProgress
{
    private int _index;
    private int _size;
    private String _description;
    private SyncService.SyncStateEnum _state;
    private boolean hasExtraTime;

    /**
     * This constructor leaves hasExtraTime at its default, false.
     */
    public SyncProgress(int index, int size, String description, SyncService.SyncStateEnum state)
    {
        setIndex(index);
        setSize(size);
        setDescription(description);
        setState(state);
    }

    /**
     * Same as the four-argument constructor, but also sets the extra-time flag.
     */
    public SyncProgress(int index, int size, String description, SyncService.SyncStateEnum state, boolean hasExtraTime) {
        setIndex(index);
        setSize(size);
        setDescription(description);
        setState(state);
        setHasExtraTime(hasExtraTime);
    }

    public void setDescription(String description) {
        _description = description;
    }

    public int getIndex() {
        return _index;
    }

    public void setIndex(int index) {
        this._index = index;
    }

    public int getSize() {
        return _size;
    }

    public void setSize(int size) {
        this._size = size;
    }

    public String getDescription() {
        return _description;
    }

    public SyncService.SyncStateEnum getState() {
        return _state;
    }

    public void setState(SyncService.SyncStateEnum _state) {
        this._state = _state;
    }

    public boolean isHasExtraTime() {
        return hasExtraTime;
    }

    public void setHasExtraTime(boolean hasExtraTime) {
        this.hasExtraTime = hasExtraTime;
    }
}
