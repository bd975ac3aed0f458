/*
 * Binds the profile editing layout: a text input inside a rounded container, a save control and a
 * count label. inflate uses the optional parent for layout parameters, attaches the root only on
 * request, and passes it to bind. bind finds all four views or throws an exception that names the
 * first one missing.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundLinearLayout;
import com.cyrovo.lib_core.widget.roundview.CyroVoRoundTextView;
import com.jalnotra.loveplatform.R;

/**
 * Instances are immutable holders: every field is final and is set only by the private
 * constructor.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final CyroVoRoundLinearLayout rlContent;

  @NonNull
  public final CyroVoRoundTextView rtvSave;

  @NonNull
  public final AppCompatTextView tvCount;

  /**
   * Private, so a binding exists only after bind has found every required view.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etContent, @NonNull CyroVoRoundLinearLayout rlContent,
      @NonNull CyroVoRoundTextView rtvSave, @NonNull AppCompatTextView tvCount) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rlContent = rlContent;
    this.rtvSave = rtvSave;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // attachToParent true requires a non-null parent. The one-argument overload passes null and
    // false, so it never reaches this line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and each one reassigns id first. If et_content and rl_content
    // exist but rtv_save is missing, the loop breaks with id equal to R.id.rtv_save, and tv_count
    // is never searched.
    missingId: {
      id = R.id.et_content;
      AppCompatEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      CyroVoRoundLinearLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rtv_save;
      CyroVoRoundTextView rtvSave = rootView.findViewById(id);
      if (rtvSave == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root handed to bind is not a
      // ConstraintLayout.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, etContent, rlContent,
          rtvSave, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
