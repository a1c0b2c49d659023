/*
 * Drawing filter choice: ignore it, require a coordinate on the file, or require none.
 */
package com.zalrilix.ajour.util.registrationfilter

enum class OnDrawingEnum {
    DO_NOT_CARE,
    YES,
    NO
}
