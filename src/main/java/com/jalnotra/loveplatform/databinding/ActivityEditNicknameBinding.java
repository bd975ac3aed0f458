/*
 * Binds the nickname editing layout, exposing its text input and close icon as typed fields. Both
 * inflate overloads delegate to bind, which returns only when both views exist under the given
 * root.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class ActivityEditNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etNickname;

  @NonNull
  public final AppCompatImageView imgClose;

  private ActivityEditNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etNickname, @NonNull AppCompatImageView imgClose) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.imgClose = imgClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false lets the root use the parent's layout parameters. parent is
    // dereferenced only when attachToParent is true, so it must be non-null then.
    View root = inflater.inflate(R.layout.activity_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNicknameBinding bind(@NonNull View rootView) {
    int id;
    // et_nickname is checked first. If both views are absent, the error names et_nickname and
    // img_close is never searched.
    missingId: {
      id = R.id.et_nickname;
      AppCompatEditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if both ids
      // were found.
      return new ActivityEditNicknameBinding((LinearLayout) rootView, etNickname, imgClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
