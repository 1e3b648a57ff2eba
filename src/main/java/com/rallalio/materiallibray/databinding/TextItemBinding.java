/*
 * Holds typed references to the seven views of the text_item layout, including a
 * ShapeableImageView image and the downloadLayout container. inflate builds R.layout.text_item and
 * passes the root to bind, which looks up each child in turn and stops at the first one absent.
 * The error names that view. getRoot returns the root, which bind requires to be a
 * ConstraintLayout.
 */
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

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.materiallibray.R;

public final class TextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView copyTv;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView vipMark;

  private TextItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView copyTv,
      @NonNull ImageView downloadIcon, @NonNull LinearLayout downloadLayout,
      @NonNull ShapeableImageView image, @NonNull TextView shareTv, @NonNull TextView titleTv,
      @NonNull ImageView vipMark) {
    this.rootView = rootView;
    this.copyTv = copyTv;
    this.downloadIcon = downloadIcon;
    this.downloadLayout = downloadLayout;
    this.image = image;
    this.shareTv = shareTv;
    this.titleTv = titleTv;
    this.vipMark = vipMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attaching follows only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, then breaks out on null. Example: with copyTv through image
    // present but shareTv missing, id equals R.id.shareTv at the break, so the exception below
    // reports shareTv.
    missingId: {
      id = R.id.copyTv;
      TextView copyTv = rootView.findViewById(id);
      if (copyTv == null) {
        break missingId;
      }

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

      id = R.id.image;
      ShapeableImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.shareTv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vipMark;
      ImageView vipMark = rootView.findViewById(id);
      if (vipMark == null) {
        break missingId;
      }

      // Only reached when all seven views were found. The root is cast to ConstraintLayout, so a
      // different root type throws ClassCastException here.
      return new TextItemBinding((ConstraintLayout) rootView, copyTv, downloadIcon, downloadLayout,
          image, shareTv, titleTv, vipMark);
    }
    // The error message uses the resource name for id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
