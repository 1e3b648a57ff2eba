/*
 * Uses the video section's helpers on the third bottom item, the text section, to check a row's
 * copy, share and download actions and the VIP gate in front of them.
 */
package com.rallalio.materiallibray;

import static com.rallalio.materiallibray.VideoSectionTest.row;
import static com.rallalio.materiallibray.VideoSectionTest.section;
import static com.rallalio.materiallibray.VideoSectionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The text section's rows, copy, share and download. */
public class TextSectionTest extends AppTestSupport {

    /** Rows with text; copy, share the image, download it into the gallery. */
    @Test
    public void copiesSharesAndDownloads() {
        MainActivity a = section(R.id.navigation_notifications);
        assertEquals("励志 情感 节日", VideoSectionTest.tabs(a));
        String text = ((TextView) row(a, 0).findViewById(R.id.titleTv)).getText().toString();
        assertEquals("每一个不曾起舞的日子，都是对生命的辜负。", text);
        row(a, 0).findViewById(R.id.copyTv).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Access is granted before sharing, since sharing writes the row image to external
        // storage.
        setStorageAccess(true);
        row(a, 1).findViewById(R.id.shareTv).performClick();
        Intent[] chooser = new Intent[1];
        // The assignment inside the condition keeps the chooser intent once it appears.
        idleUntil(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The share intent sits inside the chooser; its stream is a content URI backed by
        // Image/image1.png on external storage.
        Uri uri = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        File image = new File(Environment.getExternalStorageDirectory(), "Image/image1.png");
        assertTrue(uri.getPath().endsWith("/Image/image1.png") && image.length() > 0);
        // Deleting the shared copy makes the later length check prove that the download wrote the
        // file again.
        image.delete();
        row(a, 0).findViewById(R.id.downloadLayout).performClick();
        idleUntil(() -> "成功下载到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(image.length() > 0);
        // The MediaStore entry found by the image1 name prefix must point to a file of the same
        // length, showing the download was added to the gallery.
        assertEquals(image.length(), VideoPlayerTest.mediaFile(a, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image1").length());
    }

    /** The gate guards each row action: past row 1 a logged-in user without VIP gets the VIP centre, not the copy. */
    @Test
    public void gateGuardsRowActions() {
        // Logged in without VIP, so row 2 is past the free rows.
        loginThroughApp("13900000801");
        MainActivity a = section(R.id.navigation_notifications);
        row(a, 2).findViewById(R.id.copyTv).performClick();
        assertEquals(VipCenterActivity.class.getName(), started(a).getComponent().getClassName());
        // No clip at all: the copy never ran.
        assertNull(app.getSystemService(ClipboardManager.class).getPrimaryClip());
    }
}
