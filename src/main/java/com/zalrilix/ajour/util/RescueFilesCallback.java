/*
 * Notified by RescueFiles once all its backup uploads have been attempted.
 */
package com.zalrilix.ajour.util;

public interface RescueFilesCallback {
    void done();
}
