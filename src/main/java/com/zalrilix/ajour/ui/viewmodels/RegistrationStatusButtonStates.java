/*
 * Three states, ON, OFF and OVERRULED, held by each of RegistrationModel's eight status button
 * fields.
 */
package com.zalrilix.ajour.ui.viewmodels;

public enum RegistrationStatusButtonStates {
    ON,
    OFF,
    OVERRULED
}
