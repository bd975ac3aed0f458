/*
 * Binds include_default_no_refresh_recyclerview_list, a FrameLayout root containing the
 * RecyclerView with id recyclerView. The one-argument inflate passes a null parent and no attach.
 * Both paths end in bind, which finds the RecyclerView and wraps it together with the root.
 */
package com.cyrovo.lib_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.R;

/**
 * Holds the single required view of the include_default_no_refresh_recyclerview_list layout.
 */
public final class IncludeDefaultNoRefreshRecyclerviewListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private IncludeDefaultNoRefreshRecyclerviewListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDefaultNoRefreshRecyclerviewListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDefaultNoRefreshRecyclerviewListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent by hand, so bind
    // always receives the inflated FrameLayout.
    View root = inflater.inflate(R.layout.include_default_no_refresh_recyclerview_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDefaultNoRefreshRecyclerviewListBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = rootView.findViewById(id);
    // The id is resolved to its resource name only on failure, for the NullPointerException
    // message.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails if the layout's root is anything other than a FrameLayout.
    return new IncludeDefaultNoRefreshRecyclerviewListBinding((FrameLayout) rootView, recyclerView);
  }
}
