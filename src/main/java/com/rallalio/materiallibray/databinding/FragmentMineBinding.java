/*
 * Exposes twenty child views of the fragment_mine layout, plus its ConstraintLayout root, as final
 * typed fields. These are ten ConstraintLayouts, seven TextViews, two ImageViews and one
 * ShapeableImageView. Inflation goes through inflate, which delegates to bind. bind looks up each
 * id in alphabetical order of the field names and stops at the first missing one. The instance is
 * built only when all twenty are found, and nothing changes after construction.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.rallalio.materiallibray.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adRemoveLayout;

  @NonNull
  public final TextView baNumber;

  @NonNull
  public final ConstraintLayout customerLayout;

  @NonNull
  public final ConstraintLayout folderLayout;

  @NonNull
  public final ImageView imgSlide;

  /**
   * Typed as the Material ShapeableImageView rather than a plain ImageView. The element with this
   * id must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final ShapeableImageView imgUserIcon;

  @NonNull
  public final ConstraintLayout linkLayout;

  @NonNull
  public final TextView linkTv;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView mTvExpiredTime;

  @NonNull
  public final ConstraintLayout privacyLayout;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvLoginState;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final ConstraintLayout userAgreementLayout;

  @NonNull
  public final ConstraintLayout versionLayout;

  @NonNull
  public final ImageView vipArrow;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout zhuXiaoLayout;

  /**
   * Arguments follow the same order as the fields and as bind's lookups. Many share a type, for
   * example ten ConstraintLayouts, so swapping two of them would still compile but would wire the
   * wrong views to the fields.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adRemoveLayout, @NonNull TextView baNumber,
      @NonNull ConstraintLayout customerLayout, @NonNull ConstraintLayout folderLayout,
      @NonNull ImageView imgSlide, @NonNull ShapeableImageView imgUserIcon,
      @NonNull ConstraintLayout linkLayout, @NonNull TextView linkTv,
      @NonNull ConstraintLayout loginLayout, @NonNull TextView mTvExpiredTime,
      @NonNull ConstraintLayout privacyLayout, @NonNull TextView tvCustomerService,
      @NonNull TextView tvLoginOut, @NonNull TextView tvLoginState, @NonNull TextView tvVersion,
      @NonNull ConstraintLayout userAgreementLayout, @NonNull ConstraintLayout versionLayout,
      @NonNull ImageView vipArrow, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout zhuXiaoLayout) {
    this.rootView = rootView;
    this.adRemoveLayout = adRemoveLayout;
    this.baNumber = baNumber;
    this.customerLayout = customerLayout;
    this.folderLayout = folderLayout;
    this.imgSlide = imgSlide;
    this.imgUserIcon = imgUserIcon;
    this.linkLayout = linkLayout;
    this.linkTv = linkTv;
    this.loginLayout = loginLayout;
    this.mTvExpiredTime = mTvExpiredTime;
    this.privacyLayout = privacyLayout;
    this.tvCustomerService = tvCustomerService;
    this.tvLoginOut = tvLoginOut;
    this.tvLoginState = tvLoginState;
    this.tvVersion = tvVersion;
    this.userAgreementLayout = userAgreementLayout;
    this.versionLayout = versionLayout;
    this.vipArrow = vipArrow;
    this.vipLayout = vipLayout;
    this.zhuXiaoLayout = zhuXiaoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the fragment_mine root. Attachment, if
    // asked for, happens via addView below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // First of twenty lookups; each failure exits the labeled block with id still set to the
      // failing lookup. If baNumber and vipArrow were both missing, the message would name
      // baNumber, since it comes earlier.
      id = R.id.adRemoveLayout;
      ConstraintLayout adRemoveLayout = rootView.findViewById(id);
      if (adRemoveLayout == null) {
        break missingId;
      }

      id = R.id.baNumber;
      TextView baNumber = rootView.findViewById(id);
      if (baNumber == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      ConstraintLayout customerLayout = rootView.findViewById(id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.folderLayout;
      ConstraintLayout folderLayout = rootView.findViewById(id);
      if (folderLayout == null) {
        break missingId;
      }

      id = R.id.imgSlide;
      ImageView imgSlide = rootView.findViewById(id);
      if (imgSlide == null) {
        break missingId;
      }

      id = R.id.imgUserIcon;
      // The implicit cast from findViewById's generic result throws ClassCastException if this id
      // belongs to a view that is not a ShapeableImageView.
      ShapeableImageView imgUserIcon = rootView.findViewById(id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.linkLayout;
      ConstraintLayout linkLayout = rootView.findViewById(id);
      if (linkLayout == null) {
        break missingId;
      }

      id = R.id.linkTv;
      TextView linkTv = rootView.findViewById(id);
      if (linkTv == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      // Each lookup searches the whole tree under rootView, including the root itself, so the ids
      // must be unique within the layout for the right view to be picked.
      id = R.id.mTvExpiredTime;
      TextView mTvExpiredTime = rootView.findViewById(id);
      if (mTvExpiredTime == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      ConstraintLayout privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.tvCustomerService;
      TextView tvCustomerService = rootView.findViewById(id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = rootView.findViewById(id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvLoginState;
      TextView tvLoginState = rootView.findViewById(id);
      if (tvLoginState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      ConstraintLayout userAgreementLayout = rootView.findViewById(id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      ConstraintLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.vipArrow;
      ImageView vipArrow = rootView.findViewById(id);
      if (vipArrow == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      ConstraintLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      // Last lookup. Past this check all twenty locals are non-null, which the constructor's
      // @NonNull parameters rely on.
      id = R.id.zhuXiaoLayout;
      ConstraintLayout zhuXiaoLayout = rootView.findViewById(id);
      if (zhuXiaoLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown even though every child was found.
      return new FragmentMineBinding((ConstraintLayout) rootView, adRemoveLayout, baNumber,
          customerLayout, folderLayout, imgSlide, imgUserIcon, linkLayout, linkTv, loginLayout,
          mTvExpiredTime, privacyLayout, tvCustomerService, tvLoginOut, tvLoginState, tvVersion,
          userAgreementLayout, versionLayout, vipArrow, vipLayout, zhuXiaoLayout);
    }
    // Reached only after a break; getResourceName converts the failing int id into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
