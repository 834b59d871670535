/*
 * Starts the local test server, builds the launcher activity under Robolectric and prints every
 * visible text in its window, depth-first, with edit fields in brackets and hints in parentheses.
 * The server is stopped after the test.
 */
package net.dormelio.teacherspace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import net.dormelio.teacherspace.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the school-server replacement, opens the launcher activity
 * under Robolectric and prints the texts its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // setup() drives the activity through create, start and resume, so the layout is inflated
        // and attached before the tree is walked.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, so a visible child inside a hidden group is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Example: an empty EditText with hint "x" prints "[] (x)". An empty TextView without
            // a hint prints nothing because of the length check below.
            String shown = view instanceof EditText ? "[" + text.getText() + "]" : text.getText().toString();
            if (text.getHint() != null) {
                shown = shown + " (" + text.getHint() + ")";
            }
            if (shown.length() > 0) {
                System.out.println(shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
