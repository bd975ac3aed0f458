/*
 * Binds the status_layout_disconnect_net_scroll layout, a NestedScrollView root holding a
 * CyroVoRoundButton and an AppCompatTextView. inflate builds the tree and passes its root to bind.
 * bind finds rtv_refresh and then tv_text by id and either returns a binding with both set or
 * throws NullPointerException naming the first missing id. Callers then act on the button and the
 * text through the public fields.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.roundview.CyroVoRoundButton;
import com.jalnotra.loveplatform.R;

public final class StatusLayoutDisconnectNetScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as CyroVoRoundButton from the lib_core package; bind requires a view of this type under
   * id rtv_refresh.
   */
  @NonNull
  public final CyroVoRoundButton rtvRefresh;

  @NonNull
  public final AppCompatTextView tvText;

  private StatusLayoutDisconnectNetScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull CyroVoRoundButton rtvRefresh, @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.rtvRefresh = rtvRefresh;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLayoutDisconnectNetScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusLayoutDisconnectNetScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done by the explicit addView below
    // when requested.
    View root = inflater.inflate(R.layout.status_layout_disconnect_net_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusLayoutDisconnectNetScrollBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rtv_refresh;
      CyroVoRoundButton rtvRefresh = rootView.findViewById(id);
      if (rtvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws if the layout root is not a
      // NestedScrollView.
      return new StatusLayoutDisconnectNetScrollBinding((NestedScrollView) rootView, rtvRefresh,
          tvText);
    }
    // For example, a layout without tv_text leaves id at R.id.tv_text, and getResourceName puts
    // that name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
