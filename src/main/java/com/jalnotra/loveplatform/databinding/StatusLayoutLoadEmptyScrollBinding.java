/*
 * Binds the status_layout_load_empty_scroll layout: a NestedScrollView root holding a LinearLayout
 * container and an AppCompatTextView. inflate builds the tree and passes its root to bind. bind
 * looks up linear_empty and then tv_text by id and either returns a binding with both fields set
 * or throws NullPointerException naming the first id that was not found.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class StatusLayoutLoadEmptyScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound as a container rather than a leaf view; bind requires it as a LinearLayout under id
   * linear_empty inside the scroll root.
   */
  @NonNull
  public final LinearLayout linearEmpty;

  @NonNull
  public final AppCompatTextView tvText;

  private StatusLayoutLoadEmptyScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout linearEmpty, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.linearEmpty = linearEmpty;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLayoutLoadEmptyScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusLayoutLoadEmptyScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the view joins it through addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.status_layout_load_empty_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusLayoutLoadEmptyScrollBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.linear_empty;
      LinearLayout linearEmpty = rootView.findViewById(id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root cast throws ClassCastException if the
      // layout's top element is not a NestedScrollView.
      return new StatusLayoutLoadEmptyScrollBinding((NestedScrollView) rootView, linearEmpty,
          tvText);
    }
    // id holds the lookup that failed; if linear_empty is absent, tv_text is never searched, and
    // linear_empty is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
