/*
 * Binds the fragment_group_list layout, whose root must be a LinearLayout, to a RecyclerView and a
 * nested binding object for an included list layout. The inflate overloads inflate the layout and
 * call bind. bind checks the include id first and rv_hot second, and throws a NullPointerException
 * naming the first missing id.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.lib_service.databinding.IncludeSusheDefaultRecyclerviewListBinding;
import com.jalnotra.loveplatform.R;

public final class FragmentGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeSusheDefaultRecyclerviewListBinding includeDefaultList;

  @NonNull
  public final RecyclerView rvHot;

  private FragmentGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeSusheDefaultRecyclerviewListBinding includeDefaultList,
      @NonNull RecyclerView rvHot) {
    this.rootView = rootView;
    this.includeDefaultList = includeDefaultList;
    this.rvHot = rvHot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block and reports its resource id.
    int id;
    missingId: {
      id = R.id.include_default_list;
      View includeDefaultList = rootView.findViewById(id);
      if (includeDefaultList == null) {
        break missingId;
      }
      // The view found under include_default_list is handed to the included layout's own bind, so
      // that view must be the included layout's root; this wrapping happens before rv_hot is
      // checked.
      IncludeSusheDefaultRecyclerviewListBinding binding_includeDefaultList = IncludeSusheDefaultRecyclerviewListBinding.bind(includeDefaultList);

      id = R.id.rv_hot;
      RecyclerView rvHot = rootView.findViewById(id);
      if (rvHot == null) {
        break missingId;
      }

      return new FragmentGroupListBinding((LinearLayout) rootView, binding_includeDefaultList,
          rvHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
