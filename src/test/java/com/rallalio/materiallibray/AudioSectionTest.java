/*
 * Drives the audio section of MainActivity against the stub server, reusing VideoSectionTest's
 * helpers to open the section, reach rows and read started intents. One test registers media info
 * so Robolectric's MediaPlayer can prepare the rows' URLs, then checks that play icons mark at
 * most one row and that tapping row 2 starts LoginActivity instead of playing. The other checks
 * that a download is recorded in the dao once and that share sends the file through a content uri.
 */
package com.rallalio.materiallibray;

import static com.rallalio.materiallibray.VideoSectionTest.row;
import static com.rallalio.materiallibray.VideoSectionTest.rows;
import static com.rallalio.materiallibray.VideoSectionTest.section;
import static com.rallalio.materiallibray.VideoSectionTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.rallalio.materiallibray.bean.AudioListResponse;
import com.rallalio.materiallibray.dao.AudioDao;
import com.rallalio.materiallibray.dao.MaterialDataBase;
import com.rallalio.materiallibray.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The audio section's rows, one playing row, download and share. */
public class AudioSectionTest extends AppTestSupport {

    /**
     * Concatenates the positions whose play icon is selected, e.g. "0" when only row 0 plays and
     * "" when none does; only the first four rows are checked.
     */
    private static String marked(MainActivity a) {
        StringBuilder playing = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            playing.append(row(a, i).findViewById(R.id.playIcon).isSelected() ? i : "");
        }
        return playing.toString();
    }

    private static void tap(MainActivity a, int position, int id) {
        row(a, position).findViewById(id).performClick();
    }

    /** Tabs and rows; play marks one row, another row moves the mark, a second tap pauses; the gate guards row 2. */
    @Test
    public void playsOneRowAtATime() {
        MainActivity a = section(R.id.navigation_dashboard);
        assertEquals("轻音乐 自然声 古风", VideoSectionTest.tabs(a));
        assertEquals("清晨钢琴", ((TextView) row(a, 0).findViewById(R.id.title)).getText().toString());
        // ShadowMediaPlayer needs media info per data source before it can prepare: 100000 ms
        // duration, no preparation delay, for the two rows that get played.
        for (int i = 0; i < 2; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((AudioListResponse.DataBean) rows(a).getItem(i)).getUrl()),
                    new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        tap(a, 0, R.id.playIcon);
        idleUntil(() -> marked(a).equals("0"));
        tap(a, 1, R.id.playIcon);
        idleUntil(() -> marked(a).equals("1"));
        tap(a, 1, R.id.playIcon);
        idleUntil(() -> marked(a).isEmpty());
        tap(a, 2, R.id.playIcon);
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("", marked(a));
    }

    /** A download is stored once; share downloads and sends the file's content uri. */
    @Test
    public void downloadsOnceAndShares() {
        AudioDao dao = MaterialDataBase.getInstance(app).getAudioDao();
        // Forgets audio 1 first so the first tap downloads instead of reporting it already
        // downloaded.
        dao.unCollectAudioById(1);
        setStorageAccess(true);
        MainActivity a = section(R.id.navigation_dashboard);
        tap(a, 0, R.id.downloadIcon);
        idleUntil(() -> dao.getCollectAudioById(1) != null);
        assertTrue(new File(dao.getCollectAudioById(1).getDownloadPath()).length() > 0);
        tap(a, 0, R.id.downloadIcon);
        assertEquals("已经下载,请在文件中查看", ShadowToast.getTextOfLatestToast());
        tap(a, 1, R.id.shareImg);
        // A one-slot array lets the lambda keep the intent it polls for.
        Intent[] chooser = new Intent[1];
        idleUntil(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; the file uri sits in that inner
        // intent's EXTRA_STREAM.
        Uri uri = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/午后吉他.mp3"));
        assertTrue(new File(a.getExternalCacheDir(), "午后吉他.mp3").length() > 0);
    }
}
