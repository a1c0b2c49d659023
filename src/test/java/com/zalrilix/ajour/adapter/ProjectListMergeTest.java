package com.zalrilix.ajour.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.zalrilix.ajour.ui.viewmodels.ProjectDrawingModel;
import com.zalrilix.ajour.ui.viewmodels.ProjectLevelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProjectListMergeTest {

    /** The project screen's list, put together as ProjectActivity.initAdapters does. */
    @Test
    public void projectListPositionsReachTheirSection() {
        Context context = RuntimeEnvironment.getApplication();
        TextView up = new TextView(context), white = new TextView(context), grey = new TextView(context), footer = new TextView(context);
        ProjectLevelAdapter levels = new ProjectLevelAdapter();
        ProjectDrawingAdapter drawings = new ProjectDrawingAdapter(context);
        MergeAdapter list = new MergeAdapter();
        list.addView(up, true);
        list.addView(white);
        list.addAdapter(levels);
        list.addView(grey);
        list.addAdapter(drawings);
        list.setActive(drawings, true);
        list.addView(footer);

        levels.setData(Arrays.asList(new ProjectLevelModel(), new ProjectLevelModel()));
        drawings.setDrawings(Arrays.asList(new ProjectDrawingModel(), new ProjectDrawingModel(), new ProjectDrawingModel()));
        drawings.notifyDataSetChanged();

        // up, white, 2 levels, grey, 3 drawings, footer
        assertEquals(9, list.getCount());
        assertTrue(list.isEnabled(0));
        assertFalse(list.isEnabled(1));
        assertSame(up, list.getView(0, null, null));
        assertSame(levels, list.getAdapter(3));
        assertEquals(1, list.getItemId(3));
        assertSame(drawings, list.getAdapter(7));
        assertEquals(2, list.getItemId(7));
        assertSame(footer, list.getView(8, null, null));

        // Navigating up not allowed: the up-row leaves the list, the rest moves up by one.
        list.setActive(up, false);
        assertEquals(8, list.getCount());
        assertSame(white, list.getView(0, null, null));
        assertSame(drawings, list.getAdapter(6));
        assertEquals(2, list.getItemId(6));
    }
}
