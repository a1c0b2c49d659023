/*
 * Drives the app from a fresh install to the ground-floor drawing, where a new registration is
 * marked at source point (40, 20) and given two photos. From that mark it opens the photo slider
 * and checks the slider's pages and its button that opens the registration. The shared setup
 * builds this starting state for both tests: login, back camera, Defect type, the drawing, the
 * mark, two shots and back. The first test flips the pager and checks the intent the slider
 * starts. The second reaches the same mark from a second registration's drawing, then checks that
 * the second registration's screen shows two photo buttons once the results have come back.
 */
package com.zalrilix.ajour.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalrilix.ajour.AppDriver;
import com.zalrilix.ajour.R;
import com.zalrilix.ajour.ui.activity.DrawingActivity;
import com.zalrilix.ajour.ui.activity.ProjectActivity;
import com.zalrilix.ajour.ui.activity.RegistrationActivity;
import com.zalrilix.ajour.ui.activity.RegistrationImageSlider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 4: a registration's photos full-screen from its mark on the drawing, then the registration itself. */
@RunWith(RobolectricTestRunner.class)
public class ImageSliderJobTest {

    @After
    public void stop() {
        AppDriver.stopServer();
    }

    /** From the start: the ground floor's drawing, with a registration marked at (40, 20) that has two photos. */
    private static DrawingActivity drawingWithPhotographedMark() throws Exception {
        // The back camera and the camera permission are set before shoot starts the camera screen,
        // which needs them. Defect is chosen because MediaSteps notes it is the type the seed has
        // a category group for.
        AppDriver.freshInstall();
        MediaSteps.backCamera();
        ProjectActivity project = AppDriver.toMainScreen("anna", "anna123");
        MediaSteps.chooseDefect(project);
        // The list is walked one level at a time, and click searches the adapter again after each
        // tap. The third name is the drawing itself, and tapping it starts DrawingActivity.
        ListView levels = project.findViewById(R.id.project_list_drawing);
        click(levels, "Harbour House");
        click(levels, "Ground floor");
        click(levels, "ground-floor");
        DrawingActivity drawing = AppDriver.next(project, DrawingActivity.class);
        // (40, 20) is a point of the drawing's source image, not of the screen; tapAt converts it.
        RegistrationActivity registration = markNew(drawing, 40, 20);
        // tapFramed first idles 3 s to get past the screen's 2 s tap guard, and only then taps the
        // camera button's inner child.
        MediaSteps.tapFramed(registration, R.id.static_camera_button);
        // With a count of 2, shoot presses OK whether or not the button is shown, because of its
        // count > 1 test.
        MediaSteps.shoot(registration, 2);
        // The back button takes the tap on its inner root view. Returning the result then hands
        // control back to the drawing, which is what the caller continues on.
        registration.findViewById(R.id.btnBack).findViewById(R.id.root_view).performClick();
        AppDriver.returnResult(drawing, registration);
        return drawing;
    }

    /** A mark on an empty spot of the drawing, OK: the new registration's screen. */
    private static RegistrationActivity markNew(DrawingActivity drawing, float x, float y) {
        // The mark is placed where an empty spot is tapped, and OK on the drawing opens the new
        // registration's screen.
        tapAt(drawing.findViewById(R.id.drawingviewer_pointView), x, y);
        drawing.findViewById(R.id.drawingviewer_button_ok).findViewById(R.id.root_view).performClick();
        return AppDriver.next(drawing, RegistrationActivity.class);
    }

    @Test
    public void flipThroughARegistrationsPhotosAndOpenIt() throws Exception {
        DrawingActivity drawing = drawingWithPhotographedMark();
        // The mark, its photo: the slider with both photos.
        tapAt(drawing.findViewById(R.id.drawingviewer_pointView), 40, 20);
        // Tapping the mark's own source point selects it and fills the info box, whose image
        // starts the slider.
        drawing.findViewById(R.id.registrationinfo_image).performClick();
        RegistrationImageSlider slider = AppDriver.next(drawing, RegistrationImageSlider.class);
        ViewPager pager = slider.findViewById(R.id.viewPager);
        // One page per photo, so the count is 2 for the two shots.
        assertEquals(2, pager.getAdapter().getCount());
        // Idling the main looper lets the pager settle, so the assertion below can read page 1,
        // the second photo, as current.
        slider.scrollImage(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // The button both finishes the slider and starts the registration screen. The intent is
        // read without launching it, and its RegistrationId must be the fresh install's only
        // registration.
        slider.findViewById(R.id.open_registration).performClick();
        assertTrue(slider.isFinishing());
        Intent open = shadowOf(slider).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MediaSteps.onlyRegistrationId(), open.getSerializableExtra("RegistrationId"));
        // Building the screen from that very intent shows the id is accepted: the new screen does
        // not finish itself during setup.
        assertFalse(Robolectric.buildActivity(RegistrationActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void fromAnotherRegistrationsDrawingTheSliderOpensThePhotographedRegistration() throws Exception {
        DrawingActivity drawing = drawingWithPhotographedMark();
        // A second registration, its drawing button: its own marks in edit, the first one's mark among the others.
        RegistrationActivity second = markNew(drawing, 150, 60);
        ((ViewGroup) second.findViewById(R.id.drawingButtons)).getChildAt(1).performClick();
        DrawingActivity edit = AppDriver.next(second, DrawingActivity.class);
        // Even in edit, the first registration's mark can be selected and its photos opened.
        tapAt(edit.findViewById(R.id.drawingviewer_pointView), 40, 20);
        edit.findViewById(R.id.registrationinfo_image).performClick();
        RegistrationImageSlider slider = AppDriver.next(edit, RegistrationImageSlider.class);
        slider.findViewById(R.id.open_registration).performClick();
        // Results go back in reverse order of the screens: the slider to the edit drawing, then
        // the edit drawing to the second registration.
        AppDriver.returnResult(edit, slider);
        AppDriver.returnResult(second, edit);

        // The registration screen now holds the photographed registration: its two photos.
        second.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertEquals(2, ((ViewGroup) second.findViewById(R.id.photoListButtonArea)).getChildCount());
    }

    /**
     * Each row is built fresh with no convert view, and it matches when its joined texts contain
     * the text. contains is case-sensitive, so "Ground floor" does not match the "ground-floor"
     * row. The first matching row is clicked. If none matches, an AssertionError carrying the text
     * ends the test.
     */
    private static void click(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                // Idling runs the list's reload after the click, so the next search sees the new
                // level's rows.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * A TextView gives its text with no separator. A group gives each child's texts followed by
     * '|', and any other view gives nothing. For example, a row holding TextViews "A" and "B"
     * gives "A|B|".
     */
    private static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    /** A finger tap at a point of the drawing, once the display has drawn it. */
    private static void tapAt(SubsamplingScaleImageView view, float x, float y) {
        // The bitmap takes the view's size, so a view that is not laid out (width or height 0)
        // makes Bitmap.createBitmap throw. waitFor draws repeatedly until the view reports it is
        // ready, because the view converts coordinates only after its image is shown.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        AppDriver.waitFor(() -> {
            view.draw(canvas);
            return view.isReady();
        });
        // Converts the source point to screen pixels at the current scale and pan.
        PointF p = view.sourceToViewCoord(x, y);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a tap and not a drag. Idling then
        // runs the selection's work.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
