/*
 * Holds typed references to the views of the music_item layout, so callers reach its icons and
 * title without their own lookups. inflate builds the layout and hands its root to bind, which
 * finds each required child by id and throws if any is missing. bind can also wrap a view inflated
 * elsewhere. getRoot returns the root that bind casts to ConstraintLayout, so the layout's
 * top-level view must be one.
 */
package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;

public final class MusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView shareImg;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipMark;

  private MusicItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView downloadIcon,
      @NonNull ImageView imgIcon, @NonNull ImageView playIcon, @NonNull ImageView shareImg,
      @NonNull TextView title, @NonNull ImageView vipMark) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.imgIcon = imgIcon;
    this.playIcon = playIcon;
    this.shareImg = shareImg;
    this.title = title;
    this.vipMark = vipMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done here instead. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labelled block sends every failed lookup to one error path. Example: if downloadIcon and
    // imgIcon are found but playIcon is not, id still holds R.id.playIcon when the block is left.
    missingId: {
      id = R.id.downloadIcon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = rootView.findViewById(id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = rootView.findViewById(id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vipMark;
      ImageView vipMark = rootView.findViewById(id);
      if (vipMark == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new MusicItemBinding((ConstraintLayout) rootView, downloadIcon, imgIcon, playIcon,
          shareImg, title, vipMark);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
