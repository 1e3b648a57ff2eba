/*
 * Each engine reads the stored url when its surface appears, prepares a MediaPlayer on that
 * surface asynchronously, and then starts or pauses it as the wallpaper's visibility changes. The
 * prepared flag is shared by the prepare callback and onVisibilityChanged, and keeps start and
 * pause from running before preparation finishes. release runs both when the surface is destroyed
 * and when the engine is destroyed; it clears the player and the flag, so a second call does
 * nothing.
 */
package com.rallalio.materiallibray.util;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A live wallpaper that plays one video, looped and muted. The video is the url last given to
 * startWallPaper, kept in SharedPreferences so that the engine finds it when the system starts it.
 */
public class VideoWallPaperService extends WallpaperService {
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_URL = "url";

    /**
     * Remembers the url, then opens the system's live-wallpaper preview on this service, where the
     * user confirms.
     */
    public static void startWallPaper(Context context, String url) {
        // The url is stored before the preview opens so the engine that the preview creates can
        // read it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_URL, url).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallPaperService.class));
        // Starting an activity from a context that is not an Activity needs NEW_TASK, as in
        // ShareIntentUtil.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        // start() and pause() are only legal once the player is prepared.
        private boolean prepared;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String url = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_URL, null);
            // With no url stored the engine keeps no player, and onVisibilityChanged then returns
            // at once.
            if (url == null) {
                return;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            try {
                mediaPlayer.setDataSource(url);
            } catch (IOException e) {
                Log.e("VideoWallPaperService", "cannot play " + url, e);
                // Frees the player already bound to the surface, so the failed engine holds
                // nothing.
                release();
                return;
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0, 0);
            // If the wallpaper is hidden when preparation ends, playback waits for the next
            // onVisibilityChanged(true).
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (isVisible()) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Before preparation completes, the prepared listener decides whether to start
            // instead.
            if (mediaPlayer == null || !prepared) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            release();
        }

        private void release() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
        }
    }
}
