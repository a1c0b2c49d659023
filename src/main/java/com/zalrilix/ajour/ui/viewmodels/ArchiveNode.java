/*
 * Plain holder for one entry in a file archive listing. It stores the entry's type (folder, up
 * entry or file), its access state (network, offline or queued), name, status message, icon and
 * two first-item flags. Every field keeps its Java default, null or false, until a setter runs.
 */
package com.zalrilix.ajour.ui.viewmodels;

import android.graphics.drawable.Drawable;

public class ArchiveNode {

    /**
     * Up sits beside Folder and File, so a listing can contain entries that are neither a folder
     * nor a file.
     */
    public enum ArchiveNodeType {
        Folder,
        Up,
        File
    }

    public enum ArchiveNodeAccess {
        Network,
        Offline,
        Queued
    }

    private ArchiveNodeType NodeType;
    private String StatusMessage;
    /**
     * firstItem and firstItemFile are set independently; nothing here keeps them consistent with
     * NodeType or with each other.
     */
    private boolean firstItem;
    private String Name;
    private ArchiveNodeAccess Access;
    private boolean firstItemFile;
    private Drawable icon;

    public ArchiveNodeType getNodeType() {
        return NodeType;
    }

    public void setNodeType(ArchiveNodeType nodeType) {
        this.NodeType = nodeType;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.StatusMessage = statusMessage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public ArchiveNodeAccess getAccess() {
        return Access;
    }

    public void setAccess(ArchiveNodeAccess access) {
        this.Access = access;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public boolean isFirstItemFile() {
        return firstItemFile;
    }

    public void setFirstItemFile(boolean firstItemFile) {
        this.firstItemFile = firstItemFile;
    }
}
