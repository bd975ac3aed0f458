/*
 * Collects the five required child views of the fragment_rank_info layout into a typed holder. The
 * layout has a LinearLayout root and holds a banner view, its dot view, a FrameLayout container
 * and two text views. bind looks each one up by id in declaration order and builds the holder only
 * if all are present. Otherwise it throws, naming the first id it could not find.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cyrovo.lib_core.widget.banner.CyroVoBanner;
import com.cyrovo.lib_core.widget.dot.CyroVoDotView;
import com.jalnotra.loveplatform.R;

public final class FragmentRankInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CyroVoBanner banner;

  /**
   * Found by id as a descendant, so it is a separate view from the LinearLayout root returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CyroVoDotView dotView;

  @NonNull
  public final AppCompatTextView tvBoxOffice;

  @NonNull
  public final AppCompatTextView tvRole;

  private FragmentRankInfoBinding(@NonNull LinearLayout rootView, @NonNull CyroVoBanner banner,
      @NonNull FrameLayout container, @NonNull CyroVoDotView dotView,
      @NonNull AppCompatTextView tvBoxOffice, @NonNull AppCompatTextView tvRole) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.dotView = dotView;
    this.tvBoxOffice = tvBoxOffice;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-bind path as the one-argument overload. Passing parent here only gives the
    // root its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_rank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error message reports if the block is left
    // early.
    int id;
    missingId: {
      // Order matters only for the error message: with banner and tv_role both absent, the
      // exception names banner.
      id = R.id.banner;
      CyroVoBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dot_view;
      CyroVoDotView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.tv_box_office;
      AppCompatTextView tvBoxOffice = rootView.findViewById(id);
      if (tvBoxOffice == null) {
        break missingId;
      }

      id = R.id.tv_role;
      AppCompatTextView tvRole = rootView.findViewById(id);
      if (tvRole == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view error.
      return new FragmentRankInfoBinding((LinearLayout) rootView, banner, container, dotView,
          tvBoxOffice, tvRole);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view in the same terms as the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
