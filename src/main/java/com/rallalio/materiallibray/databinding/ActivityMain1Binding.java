package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rallalio.materiallibray.R;

/**
 * Binds R.layout.activity_main1: the bottom navigation bar under a ConstraintLayout root. The nav
 * host container beside it is found by id in MainActivity, so it has no field here.
 */
public final class ActivityMain1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navView;

  private ActivityMain1Binding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The nav host fragment in the layout is created during this inflate, so the inflater must come
    // from the hosting FragmentActivity.
    View root = inflater.inflate(R.layout.activity_main1, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain1Binding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.nav_view;
      // A view with this id that is not a BottomNavigationView throws ClassCastException here
      // rather than the missing-view error.
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout root of the layout, or this cast throws.
      return new ActivityMain1Binding((ConstraintLayout) rootView, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
