/*
 * Wraps the debug info layout, with app name, version code, version name and a channel code row,
 * and exposes these views as typed fields. inflate inflates the layout, adds it to a parent only
 * on request, and hands it to bind. bind can also be called alone on a root inflated elsewhere. A
 * returned instance always holds all five views, because bind throws rather than return a partial
 * binding.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearChannelCode;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvChannelCode;

  @NonNull
  public final TextView tvVersionCode;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Each field is assigned once here and never changes, so the views stay tied to the root that
   * was given to bind.
   */
  private ActivityDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearChannelCode, @NonNull TextView tvAppName,
      @NonNull TextView tvChannelCode, @NonNull TextView tvVersionCode,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.linearChannelCode = linearChannelCode;
    this.tvAppName = tvAppName;
    this.tvChannelCode = tvChannelCode;
    this.tvVersionCode = tvVersionCode;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it. The one-argument
    // overload passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // id is set just before each lookup, so when a lookup returns null and control breaks out, id
    // still holds that view's id. For example, if tvChannelCode is missing, tvVersionCode and
    // tvVersionName are never searched and the error names tvChannelCode.
    int id;
    missingId: {
      id = R.id.linear_channel_code;
      LinearLayout linearChannelCode = rootView.findViewById(id);
      if (linearChannelCode == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvChannelCode;
      TextView tvChannelCode = rootView.findViewById(id);
      if (tvChannelCode == null) {
        break missingId;
      }

      id = R.id.tvVersionCode;
      TextView tvVersionCode = rootView.findViewById(id);
      if (tvVersionCode == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child id was found.
      return new ActivityDebugBinding((ConstraintLayout) rootView, linearChannelCode, tvAppName,
          tvChannelCode, tvVersionCode, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
