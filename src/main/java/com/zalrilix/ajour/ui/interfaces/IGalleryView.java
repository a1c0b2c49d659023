/*
 * Gallery screen contract that adds nothing beyond the shared activity operations.
 */
package com.zalrilix.ajour.ui.interfaces;

public interface IGalleryView extends IAjourActivity {
}
