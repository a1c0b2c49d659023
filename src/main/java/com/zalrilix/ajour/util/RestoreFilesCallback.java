/*
 * Notified by RestoreFiles after its restore run ends, whether or not it succeeded.
 */
package com.zalrilix.ajour.util;

public interface RestoreFilesCallback {
    void done();
}
