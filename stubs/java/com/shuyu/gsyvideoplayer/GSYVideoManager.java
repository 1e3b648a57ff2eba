// A small stand-in for GSYVideoPlayer (not served here), playing through the platform's VideoView:
// the manager keeps track of the live player views so that they can all be released at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class GSYVideoManager {
    private static final Set<StandardGSYVideoPlayer> PLAYERS =
            Collections.newSetFromMap(new WeakHashMap<>());

    private GSYVideoManager() {
    }

    /** Each player view registers itself when it is created. */
    public static void register(StandardGSYVideoPlayer player) {
        PLAYERS.add(player);
    }

    /** Stops and releases every live player view. */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : new ArrayList<>(PLAYERS)) {
            player.release();
        }
        PLAYERS.clear();
    }
}
