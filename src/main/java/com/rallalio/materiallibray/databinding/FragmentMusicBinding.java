/*
 * Binds the fragment_music layout: a ConstraintLayout root holding an ImageView, a Material
 * TabLayout, a nested ConstraintLayout and a ViewPager2. inflate creates the tree and hands the
 * root to bind. bind looks up the four children by id and builds the binding only when all are
 * present. A missing id throws an exception carrying that id's resource name.
 */
package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.rallalio.materiallibray.R;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; only bind calls it, after confirming each view exists.
   */
  private FragmentMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bannerImg,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout toolBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root; addView below handles attachment
    // when requested.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in this order, so if bannerImg and viewPager are both missing, only bannerImg
      // is reported.
      id = R.id.bannerImg;
      ImageView bannerImg = rootView.findViewById(id);
      if (bannerImg == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Assigning to ViewPager2 casts the generic result. A view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentMusicBinding((ConstraintLayout) rootView, bannerImg, tabLayout, toolBar,
          viewPager);
    }
    // Only a break leads here, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
