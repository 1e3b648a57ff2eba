// A small stand-in for GSYVideoPlayer (not served here), playing through the platform's VideoView:
// the helper that turns the screen for fullscreen, by asking the activity for an orientation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

public class OrientationUtils {
    private final Activity activity;
    private int screenType;

    /**
     * The player view is not needed here. The starting state is read from the activity, so a
     * helper made again after a rotation still knows the screen is landscape.
     */
    public OrientationUtils(Activity activity, View player) {
        this.activity = activity;
        screenType = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /** Turns portrait into landscape and landscape back into portrait. */
    public void resolveByClick() {
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(screenType);
    }

    /** SCREEN_ORIENTATION_LANDSCAPE while fullscreen, otherwise SCREEN_ORIENTATION_PORTRAIT. */
    public int getScreenType() {
        return screenType;
    }

    /** The stand-in follows no sensor, so there is no listener to release. */
    public void releaseListener() {
    }
}
