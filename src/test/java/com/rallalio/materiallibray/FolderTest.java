/*
 * Tests FolderActivity, the list of downloaded audio, by seeding the database and external storage
 * directly instead of downloading. open writes a one-byte file per row, records it through the
 * dao, registers media info for its URL, then builds the activity. The tests check that one row
 * plays at a time and that leaving stops playback, that share exposes the file through a content
 * uri, and that deleting asks first and ends in the empty state.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.materiallibray.adapter.AudioDownloadAdapter;
import com.rallalio.materiallibray.bean.AudioListResponse;
import com.rallalio.materiallibray.dao.AudioDao;
import com.rallalio.materiallibray.dao.MaterialDataBase;
import com.rallalio.materiallibray.util.AudioPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** The downloaded-audio folder. */
public class FolderTest extends AppTestSupport {
    private ActivityController<FolderActivity> c;
    private FolderActivity a;
    private RecyclerView list;
    private AudioDao dao;

    private void open(int rows) throws Exception {
        MaterialDataBase db = MaterialDataBase.getInstance(app);
        // Clears every table so the list holds exactly the rows seeded below.
        db.clearAllTables();
        dao = db.getAudioDao();
        for (int id = 1; id <= rows; id++) {
            File f = new File(Environment.getExternalStorageDirectory(), "MaterialLibrary/Audio/a" + id + ".mp3");
            f.getParentFile().mkdirs();
            // Writes one byte, its value the row id, so each file exists with content.
            Files.write(f.toPath(), new byte[]{(byte) id});
            AudioListResponse.DataBean bean = new AudioListResponse.DataBean();
            bean.setId(id);
            bean.setTitle("音频" + id);
            // Each URL gets matching MediaInfo below, so Robolectric's MediaPlayer can prepare it
            // when played.
            bean.setUrl("http://127.0.0.1:8089/files/audio" + id + ".mp3");
            bean.setDownloadPath(f.getPath());
            dao.collectAudio(bean);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getUrl()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        c = Robolectric.buildActivity(FolderActivity.class).setup();
        a = c.get();
        list = a.findViewById(R.id.recycleView);
    }

    private View row(int pos, int id) {
        // Runs pending main-thread work first so the row has been laid out and bound;
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** One playing row: play marks it, another row takes over, a second tap pauses; back stops it. */
    @Test
    public void playsOneRowAtATime() throws Exception {
        open(2);
        assertEquals("音频2", ((TextView) row(1, R.id.title)).getText().toString());
        row(0, R.id.playIcon).performClick();
        idleUntil(() -> AudioPlayer.getPlayer().isPlaying());
        assertTrue(row(0, R.id.playIcon).isSelected());
        row(1, R.id.playIcon).performClick();
        // Waits for the player to switch to row 2's audio: both a2.mp3 and audio2.mp3 end in
        // "2.mp3", while row 1's names do not.
        idleUntil(() -> AudioPlayer.getPlayer().isPlaying() && AudioPlayer.getPlayer().getPath().endsWith("2.mp3"));
        assertFalse(row(0, R.id.playIcon).isSelected());
        assertTrue(row(1, R.id.playIcon).isSelected());
        row(1, R.id.playIcon).performClick();
        assertFalse(AudioPlayer.getPlayer().isPlaying());
        assertFalse(row(1, R.id.playIcon).isSelected());

        row(0, R.id.playIcon).performClick();
        idleUntil(() -> AudioPlayer.getPlayer().isPlaying());
        a.findViewById(R.id.backImg).performClick();
        assertTrue(a.isFinishing());
        // Robolectric does not advance the lifecycle after finish, so the test steps it through
        // pause, stop and destroy before checking that playback stopped.
        c.pause().stop().destroy();
        assertFalse(AudioPlayer.getPlayer().isPlaying());
    }

    private void delete() {
        int rows = dao.getCollectAudioListByAll().size();
        row(0, R.id.deleteIcon).performClick();
        shadowOf(getMainLooper()).idle();
        // The delete confirmation is the fragment tagged "aa"; until its sure button is clicked
        // the dao's row count must stay the same.
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("aa");
        assertEquals(rows, dao.getCollectAudioListByAll().size());
        dialog.requireView().findViewById(R.id.sureButton).performClick();
        // Reads the adapter's data right after the click, so the row must leave the list without
        // idling.
        assertEquals(rows - 1, ((AudioDownloadAdapter) list.getAdapter()).getData().size());
    }

    /** Share hands out the file by content uri; delete asks, removes, then shows empty. */
    @Test
    public void sharesAndDeletes() throws Exception {
        open(2);
        row(0, R.id.shareImg).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Queries the provider for the uri's display name, showing it resolves to a1.mp3, the file
        // seeded for position 0.
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("a1.mp3", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }

        delete();
        assertEquals(2, dao.getCollectAudioListByAll().get(0).getId());
        assertEquals("音频2", ((TextView) row(0, R.id.title)).getText().toString());
        // With one row left the path tip stays visible; after the last delete it becomes GONE and
        // the empty-state text appears instead.
        assertEquals(View.VISIBLE, a.findViewById(R.id.pathTipsTv).getVisibility());
        delete();
        assertTrue(dao.getCollectAudioListByAll().isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.pathTipsTv).getVisibility());
        shadowOf(getMainLooper()).idle();
        ArrayList<View> empty = new ArrayList<>();
        list.findViewsWithText(empty, "暂无下载内容", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, empty.size());
    }
}
