/*
 * Builds VideoPlayActivity around a list item made from JSON that points at the test server's
 * files, then checks playback, fullscreen, the download into Downloads and the live wallpaper
 * engine. mediaFile queries a MediaStore table by display-name prefix and returns the file path
 * from the first matching row; the text section test reuses it.
 */
package com.rallalio.materiallibray;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.rallalio.materiallibray.bean.VideoListResponse;
import com.rallalio.materiallibray.dialog.TipsDialog;
import com.rallalio.materiallibray.util.VideoWallPaperService;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The video player, its download and the live wallpaper. */
public class VideoPlayerTest extends AppTestSupport {
    private static final String FILES = "http://127.0.0.1:8089/files/";

    private VideoPlayActivity open(String file) {
        // Gson's lenient reader accepts the single-quoted JSON; the file name goes into the url as
        // given, so percent escapes such as %31 reach the activity undecoded.
        VideoListResponse.DataBean item = new Gson().fromJson("{'id':9,'title':'夜色街头','url':'" + FILES + file
                + "','image':'" + FILES + "cover.png'}", VideoListResponse.DataBean.class);
        return Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(app, VideoPlayActivity.class).putExtra("data", item)).setup().get();
    }

    static File mediaFile(Context context, Uri table, String stem) {
        try (Cursor row = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns.DATA},
                MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?", new String[]{stem + "%"}, null)) {
            // Fails the test when no row matches.
            assertTrue(row.moveToFirst());
            return new File(row.getString(0));
        }
    }

    /** Plays the item with its title; fullscreen turns, back leaves fullscreen first. */
    @Test
    public void playsAndLeavesFullscreenOnBack() {
        VideoPlayActivity a = open("video1.mp4");
        StandardGSYVideoPlayer player = a.findViewById(R.id.videoPlayer);
        // The player's first child is a VideoView whose shadow records the URI it was given.
        assertEquals(FILES + "video1.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
        assertEquals("夜色街头", player.getTitleTextView().getText().toString());
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // In fullscreen the first back press only returns to portrait; the second finishes.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Without storage access the tips come first; confirmed, the decoded name lands in Downloads. */
    @Test
    public void downloadsAfterTipsUnderDecodedName() {
        setStorageAccess(false);
        // %31 is the percent escape of 1, so the download is expected under video1.mp4.
        VideoPlayActivity a = open("video%31.mp4");
        a.findViewById(R.id.downloadLayout).performClick();
        // Without access the click opens a TipsDialog; access is granted before its sure button is
        // pressed, so the download can go ahead.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TipsDialog));
        TipsDialog tips = (TipsDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TipsDialog).findFirst().get();
        setStorageAccess(true);
        tips.requireView().findViewById(R.id.sureButton).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "video1.mp4");
        idleUntil(() -> "成功下载到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        // The MediaStore video entry must point to a file of the same length, showing the download
        // was registered.
        assertEquals(file.length(), mediaFile(a, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video1").length());
    }

    /** A name that decodes to a path out of Downloads downloads nothing. */
    @Test
    public void refusesNameLeavingDownloads() {
        setStorageAccess(true);
        // %2F is a slash, so the name decodes to a/../../x.mp4, which climbs out of Downloads.
        VideoPlayActivity a = open("a%2F..%2F..%2Fx.mp4");
        a.findViewById(R.id.downloadLayout).performClick();
        // A fixed 100 ms idle, because passing means nothing happens: the download icon stays in
        // place and no toast appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0f, a.findViewById(R.id.downloadIcon).getTranslationY(), 0f);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** "Set video" opens the live-wallpaper chooser; the engine loops the url muted. */
    @Test
    public void setsLiveWallpaperThatLoopsMuted() {
        VideoPlayActivity a = open("video1.mp4");
        a.findViewById(R.id.setVideo).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(app, VideoWallPaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Registers media info with a 100000 ms duration and no preparation delay for the url, so
        // the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FILES + "video1.mp4"), new ShadowMediaPlayer.MediaInfo(100000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // The listener sets full volume on each created player, so a zero volume afterwards proves
        // the engine muted it itself.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            player.setVolume(1, 1);
            created[0] = player;
        });
        // The engine is driven by hand: surface created, then visible.
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallPaperService.class).onCreateEngine();
        engine.onSurfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder());
        // Preparation is awaited before the visibility change, so becoming visible starts an
        // already prepared player.
        idleUntil(() -> shadowOf(created[0]).getState() == ShadowMediaPlayer.State.PREPARED);
        engine.onVisibilityChanged(true);
        assertEquals(DataSource.toDataSource(FILES + "video1.mp4"), shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isPlaying());
        assertTrue(created[0].isLooping());
        // Left plus right volume of 0 means both channels were muted.
        assertEquals(0f, shadowOf(created[0]).getLeftVolume() + shadowOf(created[0]).getRightVolume(), 0f);
    }
}
