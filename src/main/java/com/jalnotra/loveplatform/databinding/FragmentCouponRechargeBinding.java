/*
 * Wraps the fragment_coupon_recharge layout, whose root is itself a RecyclerView. Since there is
 * nothing to search for, bind only checks for null and casts the root. The same object is stored
 * both as the root and as recyclerView.
 */
package com.jalnotra.loveplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnotra.loveplatform.R;

public final class FragmentCouponRechargeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCouponRechargeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coupon_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponRechargeBinding bind(@NonNull View rootView) {
    // The null check is explicit because the parameter annotation does not enforce anything at
    // runtime; without it, a null would surface as a less clear failure later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById: the root is the list, so this cast fails with ClassCastException if the
    // view passed in is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // rootView and recyclerView refer to the same instance, so getRoot() and recyclerView can be
    // used interchangeably.
    return new FragmentCouponRechargeBinding((RecyclerView) rootView, recyclerView);
  }
}
