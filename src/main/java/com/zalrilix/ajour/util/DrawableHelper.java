/*
 * Picks icons for registration type names, and wraps a drawable so that it draws rotated.
 */
package com.zalrilix.ajour.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;

public class DrawableHelper {
    /**
     * Matches type exactly and case-sensitively. Unknown types get the same icon as
     * Preregistration, and a null type throws NullPointerException from the string switch.
     */
    public static Drawable getRegistrationImage(Context context, String type) {
        switch (type) {
            case "Supervisory":
                return ContextCompat.getDrawable(context, R.drawable.ic_supervisory);
            case "AjourQA":
                return ContextCompat.getDrawable(context, R.drawable.ic_ajour_qa);
            case "Preregistration":
                return ContextCompat.getDrawable(context, R.drawable.ic_project_type);
            case "Projectregistration":
                return ContextCompat.getDrawable(context, R.drawable.ic_registration_project);
            case "Defect":
                return ContextCompat.getDrawable(context, R.drawable.ic_defect);
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_project_type);
        }
    }
    /**
     * The returned LayerDrawable rotates the canvas by angle degrees around half of d's bounds
     * width and height, measured from the canvas origin, before drawing its single layer. save and
     * restore keep the rotation from affecting anything drawn later on the same canvas.
     */
    public static Drawable getRotateDrawable(final Drawable d, final float angle) {
        final Drawable[] arD = { d };
        return new LayerDrawable(arD) {
            @Override
            public void draw(final Canvas canvas) {
                canvas.save();
                canvas.rotate(angle, d.getBounds().width() / 2.0f, d.getBounds().height() / 2.0f);
                super.draw(canvas);
                canvas.restore();
            }
        };
    }
}
