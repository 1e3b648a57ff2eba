/*
 * Binds the dialog_vip_detain layout: a ConstraintLayout root with four TextViews, a Guideline and
 * an ImageView, exposed as final fields. Callers obtain an instance through inflate, which creates
 * the tree and delegates to bind, or call bind directly on an existing root. bind checks each
 * required id in turn and builds the binding only when all six are present; otherwise it throws
 * with the first missing id's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;

public final class DialogVipDetainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgVipDetainIcon;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so construction goes through bind's checks. The argument order matches the order bind
   * looks the views up.
   */
  private DialogVipDetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull Guideline guideline,
      @NonNull ImageView imgVipDetainIcon, @NonNull TextView sureButton,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.guideline = guideline;
    this.imgVipDetainIcon = imgVipDetainIcon;
    this.sureButton = sureButton;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, leaving the caller to place getRoot() in
    // a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. Attaching, when
    // requested, is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_vip_detain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipDetainBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // findViewById is generic, so assigning its result to ImageView inserts a cast. A view with
      // this id that is not an ImageView throws ClassCastException here, not the missing-view
      // exception.
      id = R.id.imgVipDetainIcon;
      ImageView imgVipDetainIcon = rootView.findViewById(id);
      if (imgVipDetainIcon == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every constructor argument is non-null.
      return new DialogVipDetainBinding((ConstraintLayout) rootView, cancelButton, guideline,
          imgVipDetainIcon, sureButton, tvContent, tvTitle);
    }
    // The int id holds whichever lookup failed last, for example R.id.sureButton if the first
    // three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
