/*
 * Robolectric test of SquareParentView placing and hit-testing a drawable square. It lays out a
 * 400 by 400 overlay and adds a square backed by a 100 by 100 drawable. It checks the four corner
 * points of the square, then taps once outside and once inside. Only the inside tap should reach
 * onSquareClicked, and with the same square object.
 */
package com.zalrilix.ajour.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnotationSquareTest {

    @Test
    public void addedRectangleIsCentredAndTappedWhereItIsDrawn() {
        SquareParentView overlay = new SquareParentView(RuntimeEnvironment.getApplication());
        overlay.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // The overlay is given its size before addDrawable, since the square is placed from the
        // overlay's size.
        overlay.layout(0, 0, 400, 400);
        ShapeDrawable drawable = new ShapeDrawable();
        // The intrinsic size is the only size the plain ShapeDrawable has; the expected corners
        // assume 100 by 100.
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        DrawableSquare square = new DrawableSquare(drawable);
        List<Rectangle> clicked = new ArrayList<>();
        overlay.setOnSquareOperationListener(new SquareParentView.OnSquareOperationListener() {
            public void onSquareAdded(Rectangle r) { }
            public void onSquareDeleted(Rectangle r) { }
            public void onSquareClicked(Rectangle r) { clicked.add(r); }
            public void onSquareDragFinished(Rectangle r) { }
            public void onSquareTouchedDown(Rectangle r) { }
            public void onSquareZoomFinished(Rectangle r) { }
        });

        overlay.addDrawable(square);

        // centred, scaled to half of what fits: 200 x 200 around (200, 200)
        assertArrayEquals(new float[]{100, 100, 300, 100, 100, 300, 300, 300}, overlay.getDrawablePoints(square), 0.01f);
        // (50, 50) is outside the 100 to 300 range on both axes, so no click is reported.
        tap(overlay, 50, 50);
        assertEquals(0, clicked.size());
        // (280, 120) lies inside the square, near its top-right corner.
        tap(overlay, 280, 120);
        assertEquals(1, clicked.size());
        assertSame(square, clicked.get(0));
    }

    /**
     * A down and an up at the same point, 50 ms apart with the same down time, so the view can
     * treat them as one tap.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
