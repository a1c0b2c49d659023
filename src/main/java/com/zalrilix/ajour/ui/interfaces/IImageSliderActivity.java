/*
 * Image slider contract that adds an openRegistration request to the shared activity operations.
 */
package com.zalrilix.ajour.ui.interfaces;

public interface IImageSliderActivity extends IAjourActivity {
    void openRegistration();
}
