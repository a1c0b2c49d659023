/*
 * Draws groups of blueprint marks over the image viewer. Each mark is a bitmap anchored at its
 * source coordinate, and in non-point collections it also gets a filled label box holding its
 * serial number. Callers register collections with addMarker, can set a grey bitmap for inactive
 * marks, and clear them with clearMarkers. onDraw maps every mark to view coordinates on each
 * redraw and rewrites the area rectangle and text bounds stored on each mark.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.services.IRegistrationService;
import com.zalrilix.ajour.services.RegistrationService;
import com.zalrilix.ajour.ui.viewmodels.BlueprintMark;
import com.zalrilix.ajour.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

public class PointViewer extends AjourImageViewer {

    /**
     * Static, so one service instance is shared by every PointViewer in the process; init creates
     * it only while it is still null.
     */
    private static IRegistrationService _registrationService;

    /**
     * Collections are drawn in insertion order, so the marks of a later collection paint over
     * those of an earlier one.
     */
    private List<MarkCollection> _markCollections;

    private Bitmap highlightBitmap;
    private Paint rectanglePaint;
    private Paint highlightPaint;
    /**
     * Bitmap for marks that are inactive and not selected; it stays null until setGreyMarker is
     * called.
     */
    private Bitmap greyBitmap;

    public PointViewer(Context context) {
        super(context);
        init();
    }

    public PointViewer(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        _markCollections = new ArrayList<>();
        highlightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shared_image_mark_highlight);
        highlightPaint = new Paint();
        rectanglePaint = new Paint();
        rectanglePaint.setStyle(Paint.Style.FILL);
        rectanglePaint.setColor(getResources().getColor(R.color.transparent_flag_color, null));
        rectanglePaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        if (_registrationService == null) {
            _registrationService = new RegistrationService();
        }
    }

    /**
     * Nothing here requests a redraw, so removed marks stay on screen until the view is next
     * drawn.
     */
    public void clearMarkers() {
        _markCollections.clear();
    }

    /**
     * A null list is ignored. The list is kept by reference, so later edits to it show on the next
     * draw.
     */
    public void addMarker(List<BlueprintMark> marks, Bitmap bitmap, Bitmap activeBitmap, float pointerOffsetPercentX, float pointerOffsetPercentY, boolean isPointMarker) {
        if(marks != null) {
            MarkCollection markCollection = new MarkCollection(marks, bitmap, activeBitmap, pointerOffsetPercentX, pointerOffsetPercentY, isPointMarker);
            _markCollections.add(markCollection);
        }
    }

    public void setGreyMarker(Bitmap bitmap) {
        greyBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Mark positions depend on the viewer's source-to-view mapping, so nothing is overlaid
        // until the base image is ready.
        if (!isReady()) {
            return;
        }

        for(MarkCollection mc : _markCollections) {
            Bitmap bitmap = mc.getBitmap();
            Bitmap activeBitmap = mc.getActiveBitmap();

            for (BlueprintMark mark : mc.getMarks()) {
                PointF vPin = sourceToViewCoord(mark.getX(), mark.getY());

                Bitmap markBitmap;
                // Selection wins over inactivity: a selected inactive mark still uses the active
                // bitmap.
                if (mark.getSelected()) {
                    markBitmap = activeBitmap;
                } else if (mark.isInactive()){
                    markBitmap = greyBitmap;
                } else {
                    markBitmap = bitmap;
                }

                // Offsets are fractions of the bitmap size that give the pin point. With 0.5 and
                // 1.0 and a 40x60 bitmap, vX is vPin.x - 20 and vY is vPin.y - 60, so the bitmap's
                // bottom centre sits on the mark.
                float vX = vPin.x - (markBitmap.getWidth() * mc.pointerOffsetPercentX());
                float vY = vPin.y - (markBitmap.getHeight() * mc.pointerOffsetPercentY());


                canvas.drawBitmap(markBitmap, vX, vY, null);

                if(!mc.isPointMarker()) {

                    //Draw flag:
                    float textWidth = mark.textPaint.measureText(mark.getSerialNumber(), 0, mark.getSerialNumber().length());

                    // The box runs from half a text width left of the bitmap's left edge to one
                    // text width right of it, and from 20dp to 5dp above the bitmap's top. With vX
                    // 100 and textWidth 40 it spans x 80 to 140.
                    mark.getAreaRect().left = (int) (vPin.x - (markBitmap.getWidth() * mc.pointerOffsetPercentX()) - textWidth/2.0f);
                    mark.getAreaRect().top = (int) (vPin.y - (markBitmap.getHeight() * mc.pointerOffsetPercentY()) - BitmapHelper.convertDpToPixel(20.0f, getContext()));
                    mark.getAreaRect().right = (int)(vPin.x - (markBitmap.getWidth() * mc.pointerOffsetPercentX()) + textWidth);
                    mark.getAreaRect().bottom = (int)(vPin.y - (markBitmap.getHeight() * mc.pointerOffsetPercentY()) - BitmapHelper.convertDpToPixel(5.0f, getContext()));
                    canvas.drawRect(mark.getAreaRect(), rectanglePaint);

                    // bounds is used as x, y, width and height here, not as edges: right holds the
                    // text width and bottom holds the height h.
                    mark.bounds.left = mark.getAreaRect().left;
                    mark.bounds.top = mark.getAreaRect().top;
                    mark.bounds.right = textWidth;

                    // ascent() is negative, so h is descent plus half the size of the ascent:
                    // descent 5 and ascent -20 give h 15.
                    float h = mark.textPaint.descent() - mark.textPaint.ascent()/2.0f;
                    mark.bounds.bottom = h;
                    //Centering of text element:
                    mark.bounds.left += ((mark.getAreaRect().width() - mark.bounds.right)/2.0f);
                    mark.bounds.top += ((mark.getAreaRect().height() + mark.bounds.bottom)/2.0f);

                    canvas.drawText(mark.getSerialNumber(), mark.bounds.left, mark.bounds.top, mark.getTextPaint());
                }
            }
        }
    }

    public class MarkCollection {

        private List<BlueprintMark> marks;
        private Bitmap bitmap;
        private Bitmap activeBitmap;
        private float pointerOffsetPercentX;
        private float pointerOffsetPercentY;
        private boolean pointMarker;

        public List<BlueprintMark> getMarks() {
            return marks;
        }

        public float pointerOffsetPercentX() {
            return pointerOffsetPercentX;
        }

        public float pointerOffsetPercentY() {
            return pointerOffsetPercentY;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Bitmap getActiveBitmap() {
            return activeBitmap;
        }

        public boolean isPointMarker() { return pointMarker; }

        public MarkCollection(List<BlueprintMark> marks, Bitmap bitmap, Bitmap activeBitmap, float pointerOffsetPercentX, float pointerOffsetPercentY, boolean pointMarker) {
            this.marks = marks;
            this.bitmap = bitmap;
            this.activeBitmap = activeBitmap;
            this.pointerOffsetPercentX = pointerOffsetPercentX;
            this.pointerOffsetPercentY = pointerOffsetPercentY;
            this.pointMarker = pointMarker;
        }
    }

}
