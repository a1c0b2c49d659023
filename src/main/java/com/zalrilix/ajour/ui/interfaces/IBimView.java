/*
 * Bim screen contract: the shared activity operations plus a close request.
 */
package com.zalrilix.ajour.ui.interfaces;

public interface IBimView extends IAjourActivity {
    void close();
}
