/*
 * Checks that H5Activity's static starter produces an intent naming H5Activity, and that an
 * activity built from that intent shows the given title, loads the given URL in its WebView and
 * finishes when the back image is tapped.
 */
package com.rallalio.materiallibray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The web page screen. */
public class H5Test extends AppTestSupport {

    /** StartH5Activity opens the page under its title; back closes it. */
    @Test
    public void showsTitleAndPage() {
        String url = "http://127.0.0.1:8089/files/user_agreement.html";
        H5Activity.startH5Activity(app, "用户协议", url);
        // startH5Activity starts nothing real under Robolectric; the recorded intent is read back
        // here and the activity is built from it below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        H5Activity a = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        a.findViewById(R.id.backImg).performClick();
        assertTrue(a.isFinishing());
    }
}
