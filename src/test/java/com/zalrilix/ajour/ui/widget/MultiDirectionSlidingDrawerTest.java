package com.zalrilix.ajour.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalrilix.ajour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiDirectionSlidingDrawerTest {

    @Test
    public void projectDrawerOpensAndClosesOnTheScreensCalls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        LayoutInflater.from(activity).inflate(R.layout.project_view_sublayout, root, true);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        MultiDirectionSlidingDrawer drawer = root.findViewById(R.id.projectViewSlider);
        View content = root.findViewById(R.id.projectViewContent);

        // Closed: the content lies below the bottom edge, unseen.
        assertFalse(drawer.isOpened());
        assertEquals(View.INVISIBLE, content.getVisibility());
        assertEquals(800f, content.getTop() + content.getTranslationY(), 0.5f);

        // The menu button's animateToggle: reported open once the slide has ended.
        drawer.animateToggle();
        assertFalse(drawer.isOpened());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(drawer.isOpened());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(0f, content.getTranslationY(), 0f);
        assertEquals(800, content.getBottom());

        drawer.animateToggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(drawer.isOpened());
        assertEquals(View.INVISIBLE, content.getVisibility());

        drawer.open();
        assertTrue(drawer.isOpened());
        drawer.close();
        assertFalse(drawer.isOpened());
    }
}
