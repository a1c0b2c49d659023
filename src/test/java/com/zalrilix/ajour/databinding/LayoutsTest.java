/*
 * Inflates every generated view binding class found in the source databinding directory and
 * collects each one whose inflate throws, so one run reports all broken layouts together. Before
 * inflating, the application gets a database directory, a current system and an empty user, and
 * the inflater carries the SkerdilDesign theme.
 */
package com.zalrilix.ajour.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.db.DatabaseHelper;
import com.zalrilix.ajour.dto.AuthorizedUser;
import com.zalrilix.ajour.dto.ZalriLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Every layout inflates through its Binding class, which finds each view it names with its class. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AjourApplication app = AjourApplication.getInstance();
        // The registration widgets read the logged-in system's files
        DatabaseHelper._dbPath = app.getDatabasePath("x").getParent() + "/";
        app.setCurrentSystem(new ZalriLix(1, "Test system", "test.zalrilix.dk", null, null, null, null, null));
        app.setUser(new AuthorizedUser());
        // The theme wrapper lets views that resolve theme attributes inflate outside any activity.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.SkerdilDesign));
        List<String> names;
        // Class names are taken from the file names in the source tree, read relative to the
        // working directory, so the test must run from the module root.
        try (Stream<Path> files = Files.list(Paths.get("src/main/java/com/zalrilix/ajour/databinding"))) {
            names = files.map(f -> f.getFileName().toString().replace(".java", "")).sorted().collect(Collectors.toList());
        }
        List<String> failed = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName("com.zalrilix.ajour.databinding." + name);
            try {
                ViewBinding binding;
                try {
                    // Bindings with the three-argument inflate are inflated without a parent. A
                    // binding lacking it is treated as a merge layout, whose two-argument inflate
                    // needs a real parent, here a fresh FrameLayout.
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, null, false);
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                assertNotNull(binding.getRoot());
            } catch (InvocationTargetException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        // The count of 118 catches a change in the listed bindings, and it must be updated when a
        // layout is added or removed.
        assertEquals(118, names.size());
        assertEquals(new ArrayList<String>(), failed);
    }
}
