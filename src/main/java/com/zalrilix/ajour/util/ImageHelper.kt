/*
 * Rotates a view about its center over 100 ms with deceleration.
 */
package com.zalrilix.ajour.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation

class ImageHelper {
    companion object {

        fun rotateImage(view: View, from: Float, to: Float){
            val rotate = RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f)

            rotate.interpolator = DecelerateInterpolator()
            rotate.repeatCount = 0
            rotate.duration = 100
            // Leaves the view at the final angle, so a following call should start from the
            // previous to value or the view jumps.
            rotate.fillAfter = true
            view.startAnimation(rotate)
        }

    }
}
