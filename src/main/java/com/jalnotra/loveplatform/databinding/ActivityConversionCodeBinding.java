/*
 * Binds the conversion code layout's input field and receive label to typed fields, either by
 * inflating the layout or by wrapping a root inflated elsewhere. Both inflate overloads end in
 * bind, which looks up each required view once and throws instead of returning a partial binding,
 * so every field of a returned instance is non-null.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class ActivityConversionCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final TextView tvReceive;

  /**
   * Private so that instances come only from bind, after every view was found.
   */
  private ActivityConversionCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edCode, @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.edCode = edCode;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConversionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the inflater apply the parent's layout
    // parameters without attaching the view. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.activity_conversion_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConversionCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_code;
      EditText edCode = rootView.findViewById(id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.tv_receive;
      TextView tvReceive = rootView.findViewById(id);
      if (tvReceive == null) {
        break missingId;
      }

      return new ActivityConversionCodeBinding((ConstraintLayout) rootView, edCode, tvReceive);
    }
    // At this point id still holds the first id whose lookup returned null. For example, if
    // ed_code is found but tv_receive is not, the message names tv_receive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
