/*
 * Inflates every layout resource under Robolectric in an AppCompat activity themed like the app,
 * and fails with one message that lists every layout that breaks. Layout file names are mapped to
 * view-binding class names. A layout whose compiled binding class exists is inflated through that
 * class's static inflate, called by reflection; any other layout is inflated by resource id
 * through the activity's inflater. Both tests share one host activity, except that layouts
 * containing fragment tags get a fresh one. Each test also requires a minimum count, so a
 * directory that yields few or no entries cannot pass.
 */
package com.ixvavex.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.ixvavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's layouts (src/main/res/layout) inflated the way the code inflates them, in an activity themed with
 * AppTheme: each binding class through its own static inflate, so its bind() must find every view it holds
 * and every custom view a layout names must construct from its attributes; the layouts without a binding
 * through the activity's inflater.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Relative paths, resolved against the directory the tests run in; if either directory is
     * absent, File.list returns null and sorted() fails with a NullPointerException.
     */
    private static final File LAYOUTS = new File("src/main/res/layout");
    private static final File BINDINGS = new File("target/classes/com/ixvavex/databinding");

    @Test
    public void everyBindingInflatesAndFindsItsViews() throws Exception {
        Map<String, String> layouts = layoutsByBindingName();
        List<String> failures = new ArrayList<>();
        AppCompatActivity host = host();
        int bound = 0;
        // Sorting gives the failures a stable alphabetical order; names containing '$' are nested
        // classes and are skipped.
        for (String file : sorted(BINDINGS.list())) {
            if (!file.endsWith("Binding.class") || file.contains("$")) {
                continue;
            }
            String name = file.substring(0, file.length() - ".class".length());
            String layout = layouts.get(name);
            // A binding class with no layout file of the derived name counts as a failure, not as
            // a skip.
            if (layout == null) {
                failures.add(name + ": no layout " + name);
                continue;
            }
            bound++;
            Class<?> type = Class.forName(BindingLayoutsTest.class.getPackage().getName() + "." + name);
            AppCompatActivity screen = hostFor(layout, host);
            LayoutInflater inflater = screen.getLayoutInflater();
            FrameLayout parent = new FrameLayout(screen);
            try {
                ViewBinding binding;
                // Binding classes for layouts with a merge root have only the two-argument
                // inflate(inflater, parent), which attaches to the parent; other binding classes
                // have the three-argument form, called here with attachToParent false.
                try {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    // The static method is invoked with a null target; an exception thrown inside
                    // inflate or bind arrives wrapped in InvocationTargetException, and why()
                    // skips that wrapper.
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException mergeRoot) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, parent);
                }
                if (binding.getRoot() == null) {
                    failures.add(layout + ": binding has no root");
                }
            } catch (Throwable e) {
                failures.add(layout + ": " + why(e));
            }
        }
        // The joined failure list is the assertion message, so a single run reports every broken
        // layout at once.
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue("binding classes found: " + bound, bound >= 774);
    }

    @Test
    public void everyLayoutWithoutBindingInflates() throws IOException {
        Map<String, String> layouts = layoutsByBindingName();
        List<String> failures = new ArrayList<>();
        AppCompatActivity host = host();
        int inflated = 0;
        for (Map.Entry<String, String> entry : layouts.entrySet()) {
            // A layout counts as having a binding exactly when a class file with its derived name
            // exists; a layout whose derived name matches no generated class is inflated here
            // instead.
            if (new File(BINDINGS, entry.getKey() + ".class").exists()) {
                continue;
            }
            String layout = entry.getValue();
            inflated++;
            AppCompatActivity screen = hostFor(layout, host);
            try {
                // getIdentifier returns 0 for an unknown name, and inflating id 0 throws a
                // resource exception, which the catch below records.
                int id = screen.getResources().getIdentifier(layout, "layout", screen.getPackageName());
                View root = screen.getLayoutInflater().inflate(id, new FrameLayout(screen), false);
                if (root == null) {
                    failures.add(layout + ": no view");
                }
            } catch (Throwable e) {
                failures.add(layout + ": " + why(e));
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue("layouts without binding: " + inflated, inflated >= 210);
    }

    /** A plain AppCompat screen with the app's theme: the context and inflater the app's screens give. */
    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, so the activity's views and inflater
        // resolve AppTheme's attributes.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /**
     * The shared screen, or a new one for a layout with static fragment tags: a fragment id may be added to a
     * screen's fragment manager only once.
     */
    private static AppCompatActivity hostFor(String layout, AppCompatActivity shared) throws IOException {
        // Any occurrence of the text '<fragment' in the file, including one inside an XML comment,
        // selects a fresh activity.
        String xml = new String(Files.readAllBytes(new File(LAYOUTS, layout + ".xml").toPath()), StandardCharsets.UTF_8);
        return xml.contains("<fragment") ? host() : shared;
    }

    /** Layout file names keyed by the binding class name view binding gives them (item_user -> ItemUserBinding). */
    private static Map<String, String> layoutsByBindingName() {
        Map<String, String> layouts = new TreeMap<>();
        for (String file : sorted(LAYOUTS.list())) {
            if (!file.endsWith(".xml")) {
                continue;
            }
            String layout = file.substring(0, file.length() - ".xml".length());
            StringBuilder name = new StringBuilder();
            // Parts between underscores are capitalised and joined, and the rest of each part
            // keeps its case: item_user_list becomes ItemUserListBinding. Empty parts, from
            // doubled or leading underscores, are dropped.
            for (String part : layout.split("_")) {
                if (!part.isEmpty()) {
                    name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                }
            }
            // TreeMap keeps the entries in name order; if two files derive the same class name,
            // the later one in sorted order replaces the earlier.
            layouts.put(name.append("Binding").toString(), layout);
        }
        return layouts;
    }

    private static List<String> sorted(String[] names) {
        List<String> list = new ArrayList<>(Arrays.asList(names));
        Collections.sort(list);
        return list;
    }

    /** The exception chain, innermost last, with the frame that threw the innermost one. */
    private static String why(Throwable e) {
        StringBuilder why = new StringBuilder();
        Throwable last = e;
        // For an InvocationTargetException wrapping an InflateException that wraps a
        // ClassNotFoundException, the result is 'InflateException <- ClassNotFoundException at'
        // plus the first frame of the ClassNotFoundException. last starts as e, so a frame can
        // still be looked up when every link is an InvocationTargetException.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof InvocationTargetException) {
                continue;
            }
            why.append(why.length() > 0 ? " <- " : "").append(t);
            last = t;
        }
        // trace[0] is the frame where the innermost throwable was created; a throwable can have an
        // empty trace, hence the length check.
        StackTraceElement[] trace = last.getStackTrace();
        if (trace.length > 0) {
            why.append(" at ").append(trace[0]);
        }
        return why.toString();
    }
}
