/*
 * Four kinds of view content: brush drawing, text, image and emoji.
 */
package com.zalrilix.ajour.util;

public enum ViewType{
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
