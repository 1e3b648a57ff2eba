// A small stand-in for GSYVideoPlayer (not served here), playing through the platform's VideoView:
// the player's listener, with the one event the stand-in reports.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback reached the end (never while looping). */
    void onAutoComplete(String url);
}
