package com.zalrilix.ajour.presenter;

import com.zalrilix.ajour.R;

/**
 * Lists the archive context menu actions; each constant overrides getResourceId to return its
 * label's string resource, so any new constant must implement that method too.
 */
public enum ArchiveContextMenuItem {
    Share {
        @Override
        public int getResourceId() {
            return R.string.filehelper_share;
        }
    },
    Rename {
        @Override
        public int getResourceId() {
            return R.string.archive_rename;
        }
    },
    Delete {
        @Override
        public int getResourceId() {
            return R.string.toolbar_delete;
        }
    },
    Available {
        @Override
        public int getResourceId() {
            return R.string.archive_offline_access;
        }
    };

    public abstract int getResourceId();
}
