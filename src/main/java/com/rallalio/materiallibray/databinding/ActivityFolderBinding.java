package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;

/**
 * Binds R.layout.activity_folder: the back button, the download path hint and the list of
 * downloaded audio. None of the fields is null once bind returns.
 */
public final class ActivityFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView pathTipsTv;

  @NonNull
  public final RecyclerView recycleView;

  private ActivityFolderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView pathTipsTv, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.pathTipsTv = pathTipsTv;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFolderBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    // The lookups stop at the first null; only that id reaches the error message.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.pathTipsTv;
      TextView pathTipsTv = rootView.findViewById(id);
      if (pathTipsTv == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here.
      return new ActivityFolderBinding((ConstraintLayout) rootView, backImg, pathTipsTv,
          recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
