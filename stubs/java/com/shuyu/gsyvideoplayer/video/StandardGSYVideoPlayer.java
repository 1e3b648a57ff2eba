// A small stand-in for GSYVideoPlayer (not served here), playing through the platform's VideoView:
// the player view a layout names, with a title, a back button and a fullscreen button over the
// video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.rallalio.materiallibray.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean looping;
    // Whether the video should play: set by startPlayLogic and a tap to play, cleared by a tap to
    // pause, so onVideoResume does not restart a video the user paused.
    private boolean playWanted;
    private int pausedPosition;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = dp(48);
        int padding = dp(12);

        // The VideoView is the first child.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(looping));
        videoView.setOnCompletionListener(mediaPlayer -> {
            if (videoAllCallBack != null) {
                videoAllCallBack.onAutoComplete(url);
            }
        });

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Title and back stay hidden until the caller shows them.
        backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.back_arrow);
        backButton.setColorFilter(Color.WHITE);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setVisibility(View.GONE);
        topBar.addView(backButton, new LinearLayout.LayoutParams(size, size));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setPadding(padding, 0, padding, 0);
        titleTextView.setVisibility(View.GONE);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(R.mipmap.video_enlarge);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));

        GSYVideoManager.register(this);
    }

    /** Sets the video and its title. The platform player streams the url; nothing is cached. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        videoView.setVideoURI(Uri.parse(url));
    }

    /** Applied to the media player once it is prepared. */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** When set, a tap on the video pauses it while playing and plays it while paused. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        if (isTouchWiget) {
            videoView.setOnClickListener(v -> {
                if (videoView.isPlaying()) {
                    playWanted = false;
                    videoView.pause();
                } else {
                    playWanted = true;
                    videoView.start();
                }
            });
        } else {
            videoView.setOnClickListener(null);
            videoView.setClickable(false);
        }
    }

    public void startPlayLogic() {
        playWanted = true;
        videoView.start();
    }

    /** Pauses and remembers the position: the platform player is let go while the view is hidden. */
    public void onVideoPause() {
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    /** Plays on from where onVideoPause left it, unless the user had paused. */
    public void onVideoResume() {
        if (!playWanted) {
            return;
        }
        if (pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
        }
        videoView.start();
    }

    /** Used by GSYVideoManager.releaseAllVideos. */
    public void release() {
        playWanted = false;
        videoView.stopPlayback();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
