/*
 * Checks the three ways out of the exit screen: "No" and Back both start Home, and "Exit" only
 * finishes. A fresh exit screen is started before each path, because each path leaves the previous
 * one finishing. The absence of any next started activity is what separates a real exit from a
 * return home.
 */
package com.eldenix.lyricalvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eldenix.lyricalvideostatus.Activity.lbit_ExitActivity;
import com.eldenix.lyricalvideostatus.Activity.lbit_HomeActivity;

import org.junit.Test;

public class ExitTest extends AppTest {

    @Test
    public void noAndBackReturnHomeAndExitClosesTheApp() {
        lbit_ExitActivity exit = start(lbit_ExitActivity.class);
        click(textView(exit, "No"));
        assertEquals(lbit_HomeActivity.class.getName(), started(exit));
        assertTrue(exit.isFinishing());

        exit = start(lbit_ExitActivity.class);
        exit.onBackPressed();
        assertEquals(lbit_HomeActivity.class.getName(), started(exit));

        exit = start(lbit_ExitActivity.class);
        click(textView(exit, "Exit"));
        assertTrue(exit.isFinishing());
        assertEquals(null, shadowOf(exit).getNextStartedActivity());
    }
}
