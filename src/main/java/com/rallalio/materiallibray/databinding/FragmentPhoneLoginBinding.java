package com.rallalio.materiallibray.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rallalio.materiallibray.R;

/**
 * Binds R.layout.fragment_phone_login: the phone and code fields, the get-code and login buttons,
 * the consent box and the agreement text. No field is null after bind.
 */
public final class FragmentPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView agreeCheck;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView userTipsTv;

  private FragmentPhoneLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView agreeCheck, @NonNull EditText codeEdit, @NonNull TextView getCodeTv,
      @NonNull TextView loginTv, @NonNull EditText phoneEdit, @NonNull TextView userTipsTv) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.codeEdit = codeEdit;
    this.getCodeTv = getCodeTv;
    this.loginTv = loginTv;
    this.phoneEdit = phoneEdit;
    this.userTipsTv = userTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // Keep the id of the current lookup so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null, so only the earliest missing id is
    // reported.
    missingId: {
      id = R.id.agreeCheck;
      // Consent is read from this view's selected state; its drawable shows the two states apart.
      ImageView agreeCheck = rootView.findViewById(id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = rootView.findViewById(id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.userTipsTv;
      TextView userTipsTv = rootView.findViewById(id);
      if (userTipsTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the four TextView and two EditText arguments can be
      // misordered without a compile error.
      return new FragmentPhoneLoginBinding((ConstraintLayout) rootView, agreeCheck, codeEdit,
          getCodeTv, loginTv, phoneEdit, userTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
