/*
 * Wraps a directory with its free space so locations can be ranked: unresolvable or missing paths
 * sort lowest, then more available bytes sorts higher.
 */
package com.zalrilix.ajour.util;

import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class StorageLocation implements Comparable<StorageLocation> {

    private String path;
    private long availableBytes;
    private boolean illegalPath;

    StorageLocation(File file) {

        if (file != null) {
            try {
                init(file.getCanonicalPath());
            } catch (IOException ex) {
                illegalPath = true;
            }
        }
    }

    private void init(String path) {

        File file = new File(path);
        illegalPath |= !file.exists();
        this.path = path;

        if (illegalPath) {
            availableBytes = 0L;
        } else {
            StatFs stat = new StatFs(path);
            // Both factors are widened to long before multiplying, since 2,000,000 blocks of 4096
            // bytes already exceed the int range.
            availableBytes = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        }
    }

    public String getPath() {

        return path;
    }

    @Override
    public int compareTo(StorageLocation o) {

        if (o.illegalPath) return 1;
        if (this.illegalPath) return -1;
        // Never returns 0: equal space yields 1, and two illegal locations also yield 1 from the
        // first check.
        if ((o.getAvailableBytes() - this.getAvailableBytes()) > 0) return -1;
        return 1;
    }

    private long getAvailableBytes() {
        return availableBytes;
    }
}
