/*
 * A mark placed on a blueprint at an X and Y position, linked to a registration id and labelled
 * with a serial number. The constructor prepares a text paint from the application context.
 * calculateOffsetLabelOffset measures the serial number with that paint and stores a label
 * rectangle just above the point as the area rect. Selected and inactive are plain flags that this
 * class only stores.
 */
package com.zalrilix.ajour.ui.viewmodels;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.UUID;

public class BlueprintMark {

    private boolean inactive;
    private float X;
    private float Y;

    private boolean Selected;

    private UUID registrationId;
    private String serialNumber;

    private Rect areaRect;

    /**
     * textPaint is public and also reachable through accessors; replacing it with setTextPaint
     * changes what calculateOffsetLabelOffset measures.
     */
    public Paint textPaint = new TextPaint();

    public RectF bounds = new RectF();

    /**
     * The application context must already be available, because both the colour resource and the
     * 12 dp text size in pixels are read from it.
     */
    public BlueprintMark() {
        // Setting up default parameter. Needs to incorporate this to ui
        areaRect = new Rect();
        textPaint.setColor(AjourApplication.getContext().getColor(R.color.transparent_text_color));
        textPaint.setTextSize(BitmapHelper.convertDpToPixel(12, AjourApplication.getContext()));
        textPaint.setAntiAlias(true);
    }

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }

    public float getY() {
        return Y;
    }

    public void setY(float y) {
        Y = y;
    }

    public boolean getSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public UUID getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(UUID registrationId) {
        this.registrationId = registrationId;
    }

    public boolean isInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Rect getAreaRect() {
        return areaRect;
    }

    public void setAreaRect(Rect areaRect) {
        this.areaRect = areaRect;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    /**
     * Centres the label on X. For example, with X = 100 and a measured width of 40, left is 80 and
     * right is 120, each truncated to int. Vertically the label runs from 20 dp to 5 dp above Y.
     * The current serial number is measured, so set it before calling.
     */
    public void calculateOffsetLabelOffset() {
        // Get Width of label surface
        Rect r = new Rect();
        float areaWidth = getTextPaint().measureText(getSerialNumber());

        // Offset for positioning the top
        r.left = (int) (this.getX() - areaWidth / 2);
        r.right = (int) (r.left + areaWidth);
        r.top = (int) (this.getY() - BitmapHelper.convertDpToPixel(20, AjourApplication.getContext()));
        r.bottom = (int) (this.getY() - BitmapHelper.convertDpToPixel(5, AjourApplication.getContext()));
        this.setAreaRect(r);
    }
}
