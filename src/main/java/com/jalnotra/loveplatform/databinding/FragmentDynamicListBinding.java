/*
 * Gives typed, non-null access to the views of the fragment_dynamic_list layout, whose root must
 * be a FrameLayout. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up six child views by id in a fixed order. It then either builds the holder or throws a
 * NullPointerException naming the first id it failed to find. Once built, the object holds only
 * final references and does no further lookups.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.banner.CyroVoBanner;
import com.cyrovo.lib_core.widget.dot.CyroVoDotView;
import com.jalnotra.loveplatform.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDynamicListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CyroVoBanner banner;

  @NonNull
  public final CyroVoDotView dotView;

  @NonNull
  public final AppCompatImageView imgPublish;

  @NonNull
  public final FrameLayout linearBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentDynamicListBinding(@NonNull FrameLayout rootView, @NonNull CyroVoBanner banner,
      @NonNull CyroVoDotView dotView, @NonNull AppCompatImageView imgPublish,
      @NonNull FrameLayout linearBanner, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.dotView = dotView;
    this.imgPublish = imgPublish;
    this.linearBanner = linearBanner;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params from that parent
    // without adding the view; the add happens below only when asked. With attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.banner;
      CyroVoBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.dot_view;
      CyroVoDotView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.img_publish;
      AppCompatImageView imgPublish = rootView.findViewById(id);
      if (imgPublish == null) {
        break missingId;
      }

      id = R.id.linear_banner;
      FrameLayout linearBanner = rootView.findViewById(id);
      if (linearBanner == null) {
        break missingId;
      }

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

      // The cast assumes bind was given this layout's root; a root of another type throws
      // ClassCastException even when all six ids were found.
      return new FragmentDynamicListBinding((FrameLayout) rootView, banner, dotView, imgPublish,
          linearBanner, recyclerView, refreshLayout);
    }
    // Reaching here means one lookup returned null, and id still holds that lookup's id. For
    // example, with both dot_view and refreshLayout absent, the message names dot_view, the
    // earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
