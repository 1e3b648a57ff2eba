/*
 * Holds the root, the back button and the plan list of the VIP center layout as fields. inflate
 * builds the tree and hands its root to bind, which either returns a binding with both views set
 * or throws NullPointerException naming the first id not found.
 */
package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;

/**
 * Binds R.layout.activity_vip_center: the back button and the list of VIP plans.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView recycleView;

  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImg,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here and attaching happens only below; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    // Lookups run backImg, then recycleView, and stop at the first null; if both are missing, only
    // backImg is reported, because the block exits before the second lookup.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      // Both views are non-null here; the root cast throws ClassCastException unless the layout
      // root is a ConstraintLayout.
      return new ActivityVipCenterBinding((ConstraintLayout) rootView, backImg, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
