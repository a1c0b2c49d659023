/*
 * Groups shared string keys, camera and flash settings and the four color-picker colors, with
 * helpers that resolve those colors and their stroked square drawables against a Context.
 */
package com.zalrilix.ajour.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zalrilix.ajour.R

class Constants {


    companion object {
        const val REGISTRATION_ID = "RegistrationId"
        const val SYNC_STATE = "SYNC_STATE"
        const val RECIPIENT_LIST = "RECIPIENT"


        /**
         * Rebuilds the color-to-drawable map on every call, keyed by the resolved color ints, so
         * only values resolved the same way, as colorList does, can match; any other color returns
         * null.
         */
        fun getRectangleImage(context: Context, color: Int): Drawable? {
            val colors = HashMap<Int, Drawable?>()
            colors[ContextCompat.getColor(context, R.color.color_picker_red)] = ContextCompat.getDrawable(context, R.drawable.square_red_stroke)
            colors[ContextCompat.getColor(context, R.color.color_picker_orange)] = ContextCompat.getDrawable(context, R.drawable.square_orange_stroke)
            colors[ContextCompat.getColor(context, R.color.color_picker_blue)] = ContextCompat.getDrawable(context, R.drawable.square_blue_stroke)
            colors[ContextCompat.getColor(context, R.color.color_picker_green)] = ContextCompat.getDrawable(context, R.drawable.square_green_stroke)

            return colors[color]
        }

        /**
         * Returns a new list in the fixed order green, blue, red, orange.
         */
        fun colorList(context: Context ): List<Int>
        {
            return arrayListOf(
                ContextCompat.getColor(context,R.color.color_picker_green),
                ContextCompat.getColor(context,R.color.color_picker_blue),
                ContextCompat.getColor(context,R.color.color_picker_red),
                ContextCompat.getColor(context,R.color.color_picker_orange)
            )
        }

        const val AUTO_FOCUS_TIMEOUT_MS = 800L

        const val FOCUS_HOLD_MILLIS = 2000

        const val METERING_REGION_FRACTION = 0.1225f
        /**
         * Holds the 26 uppercase Latin letters in alphabetical order.
         */
        const val SECTION = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"

        /**
         * Three distinct flash modes numbered 0 to 2.
         */
        const val FLASH_OFF = 0
        const val FLASH_ON = 1
        const val FLASH_AUTO = 2

        const val CAPTURE_PICTURE_WHEN_FOCUS_TIMEOUT = 100
        const val ZOOM_REGION_DEFAULT = 1
        const val MAX_STATES = 2
    }

}
