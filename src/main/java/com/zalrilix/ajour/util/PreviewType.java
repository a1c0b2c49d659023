/*
 * Names five preview variants, from Thumbnail to Clean.
 */
package com.zalrilix.ajour.util;

public enum PreviewType {
    Thumbnail, Preview, Quality, Original, Clean
}
