/*
 * The two states that file content can be in, updated or augmented.
 */
package com.zalrilix.ajour.dto.enums;

public enum FileContentState {
    Updated,
    Augmented;
}
