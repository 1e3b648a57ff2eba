package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Binds R.layout.activity_video_play: the player, the download button with its icon, and the "set
 * video" button. A successful bind leaves no field null.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView setVideo;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadIcon, @NonNull LinearLayout downloadLayout,
      @NonNull TextView setVideo, @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.downloadLayout = downloadLayout;
    this.setVideo = setVideo;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // A null parent is allowed only while attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    // The first null lookup breaks out with id still holding that lookup's id.
    missingId: {
      id = R.id.downloadIcon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.setVideo;
      TextView setVideo = rootView.findViewById(id);
      if (setVideo == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      // The player must be a StandardGSYVideoPlayer or a subclass, or the assignment throws
      // ClassCastException.
      StandardGSYVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast fails.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, downloadIcon, downloadLayout,
          setVideo, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
