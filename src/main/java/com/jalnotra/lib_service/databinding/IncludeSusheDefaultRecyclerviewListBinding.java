/*
 * Wraps the include_sushe_default_recyclerview_list layout. It holds the FrameLayout root plus the
 * RecyclerView and SmartRefreshLayout, found by ID, so callers can use them without their own
 * lookups. Both inflate overloads inflate the layout and pass the root to bind. bind does the
 * lookups once and throws if either view is absent.
 */
package com.jalnotra.lib_service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.lib_service.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for include_sushe_default_recyclerview_list: a SmartRefreshLayout holding one
 * RecyclerView.
 */
public final class IncludeSusheDefaultRecyclerviewListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private IncludeSusheDefaultRecyclerviewListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSusheDefaultRecyclerviewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSusheDefaultRecyclerviewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_sushe_default_recyclerview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSusheDefaultRecyclerviewListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of missingId, and id still names that view. The
    // lookups run in order, so a layout missing both views reports recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed. A wrong root type
      // therefore shows up as ClassCastException, not as the missing-view error.
      return new IncludeSusheDefaultRecyclerviewListBinding((FrameLayout) rootView, recyclerView,
          refreshLayout);
    }
    // getResourceName turns the int ID into its full name for the message, in the form
    // <package>:id/refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
